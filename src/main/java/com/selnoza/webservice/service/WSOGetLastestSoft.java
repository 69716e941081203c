/*
 * Calls the GetLastestSoft web method and unpacks its response for the startup screen. The contact
 * info is stored in shared preferences as JSON, and the version list is posted to the welcome
 * activity's static handler. getAPKResult reads getResult directly, so it must run only after the
 * call has produced a result.
 */
package com.selnoza.webservice.service;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.selnoza.aliduobao.ZnWelcomeActivity;
import com.selnoza.entity.AppDetail;
import com.selnoza.entity.zxkfResult;
import com.selnoza.webservice.WSMethod;
import com.torneno.util.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 取最新版本信息（GetLastestSoft）：版本列表和客服联系方式
 */
public class WSOGetLastestSoft extends WSOBase<WSOGetLastestSoft.LastestSoftResponse> {

    public static class LastestSoftResponse extends WSOResponse<AppDetail> {
        /**
         * 客服电话和QQ
         */
        public zxkfResult kefu;
    }

    public WSOGetLastestSoft() {
        super(LastestSoftResponse.class);
    }

    public void getSoftInfo() {
        callService(new WSMethod(NAMESPACE, "GetLastestSoft"));
    }

    /**
     * 返回解析后的结果；同时保存客服信息（"kefu"），并把版本列表（"list"）作为消息2交给启动界面
     */
    public LastestSoftResponse getAPKResult() {
        LastestSoftResponse result = getResult();
        // Stored under the key "kefu" as Gson JSON, so anything that reads it must parse it with
        // the same type.
        SharedPreferencesUtils.putValue("kefu", new Gson().toJson(result.kefu));
        Bundle data = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList needs that type; AppDetail being
        // Parcelable is what lets it travel in the Bundle.
        data.putParcelableArrayList("list", new ArrayList<AppDetail>(result.Result));
        // Message.obtain takes a message from the platform pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 2;
        msg.setData(data);
        // sendMessage only queues the message, so the welcome screen handles it later on its
        // handler's looper, after this method has returned.
        ZnWelcomeActivity.handler.sendMessage(msg);
        return result;
    }
}
