/*
 * Runs the launch screen. onCreate sets up the protocol cache, applies first-run defaults, starts
 * an update check and attaches a result handler to the latest-software web service object. A
 * static Handler drives the flow by message code. Code 2 keeps the first AppDetail from a "list"
 * parcelable and calls getData. getData posts 1 on success, which opens ZnMainActivity with any
 * update extras, or 3 on failure, which shows a network dialog. Code 0 exits the app. Web service
 * failures open a dialog that can re-prompt for the server host and retry, or quit.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.selnoza.common.handler.SilenceMessageHandler;
import com.selnoza.common.handler.SimpleHandler;
import com.selnoza.entity.AdvertInfoResult;
import com.selnoza.entity.AppDetail;
import com.selnoza.protocol.BasicProtocolCache;
import com.selnoza.sys.App;
import com.selnoza.sys.SystemConst;
import com.selnoza.sys.SystemEnv;
import com.selnoza.util.AlertDialogok;
import com.selnoza.util.DialogUtil;
import com.selnoza.util.DownloadManager;
import com.selnoza.util.HttpUtil;
import com.selnoza.util.NetworkUtil;
import com.selnoza.util.UIUtil;
import com.selnoza.webservice.service.WSOGetLastestSoft;
import com.selnoza.webservice.service.WSOResponse;
import com.torneno.util.SharedPreferencesUtils;
import com.torneno.volley.IRequest;
import com.torneno.volley.RequestJsonListener;

import java.util.ArrayList;

public class ZnWelcomeActivity extends BaseActivity {
    /**
     * These fields are static so the static handler and getData can reach them. context and cache
     * are set in onCreate, so getData needs onCreate to have run first.
     */
    public static BasicProtocolCache<AdvertInfoResult> cache;
    public static AppDetail appDetail = null;
    public static Context context;
    public static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    Bundle data = msg.getData();
                    ArrayList<AppDetail> apklist = data.getParcelableArrayList("list");
                    // Only the first entry is used. An empty list throws
                    // IndexOutOfBoundsException, while a null list leaves appDetail as it was.
                    if (apklist != null) appDetail = apklist.get(0);
                    getData();
                    break;
                case 1:
                    Intent intent = new Intent(context,
                            ZnMainActivity.class);
                    intent.putExtra("isNew", true);
                    if (appDetail != null) {
                        intent.putExtra("description", appDetail.getDescription());
                        intent.putExtra("url", appDetail.getUrl());
                        // version is passed as a string, which ZnMainActivity parses back with
                        // Integer.parseInt. Without a detail there is no url extra, so
                        // ZnMainActivity skips its update check.
                        intent.putExtra("version", "" + appDetail.getVersion());
                    }

                    context.startActivity(intent);

                    break;
                case 0:
                    App ap = new App();
                    ap.exit();
                    break;
                case 3:
                    AlertDialogok.Builder builder = new AlertDialogok.Builder(context);
                    builder.setMessage("无法连接网络，请稍后再试！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closing the network dialog posts 0, which exits the app.
                            handler.sendEmptyMessage(0);
                        }
                    });
                    builder.create().show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    private WSOGetLastestSoft wsoGetLastestSoft = new WSOGetLastestSoft();
    /**
     * Maps web service outcomes to warning dialogs. On success getAPKResult is called, and any
     * exception it throws is shown through doError as the initialization-failure warning.
     */
    private SimpleHandler apkhandler = new SimpleHandler(
            new SilenceMessageHandler(ZnWelcomeActivity.this, wsoGetLastestSoft) {

                @Override
                protected void doIOError() {
                    showWarning("网络加载数据出错了");
                }

                @Override
                protected void doServerError(String message) {
                    showWarning("服务器出错了");
                }

                @Override
                protected void doError(String message) {
                    showWarning("系统初始化失败");
                }

                @Override
                protected void doSuccess(WSOResponse<?> result) {
                    try {
                        wsoGetLastestSoft.getAPKResult();
                    } catch (Exception e) {
                        doError(e.getMessage());
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The cache is keyed by the stored UserId preference.
        cache = BasicProtocolCache.getInstance(this, AdvertInfoResult.class,
                SharedPreferencesUtils.getValue(
                        "UserId", ""));
        context = this;

        initSystem();
        DownloadManager downloadManager = new DownloadManager();
        downloadManager.checkAppUpdate(ZnWelcomeActivity.this, false);
        Log.e("getData", "next");
        // apkhandler receives the outcomes of wsoGetLastestSoft calls, including the retry started
        // from setId.
        wsoGetLastestSoft.setHandler(apkhandler);
    }

    private void setId() {
        String mHost = SystemEnv.getHost();
        // Prompts with the current host filled in. Confirming stores the new host and asks for the
        // software info again, so its result comes back through apkhandler; cancelling calls
        // SystemEnv.systemOut.
        DialogUtil.promptIosDialog(this, "请输入正确的服务器地址", mHost,
                new DialogUtil.DialogSelectListener() {

                    @Override
                    public void yes(String result) {

                        SystemEnv.setHost(result);
                        wsoGetLastestSoft.getSoftInfo();
                    }

                    @Override
                    public void no() {
                        SystemEnv.systemOut();
                    }
                });

    }

    private void initSystem() {
        // First run only: the default server host is stored and the flag is cleared so this block
        // runs once. Any existing home-screen shortcut is deleted before a new one is added.
        if (SystemEnv.isFirstRun()) {
            SystemEnv.setHost(SystemConst.DEFAULT_SERVER);
            SystemEnv.setFirstRun(false);
            UIUtil.delShortcut(ZnWelcomeActivity.this);
            UIUtil.addShortCut(ZnWelcomeActivity.this);
        }
        SystemEnv.setFinish(false);
        App.isInit = true;
        SystemEnv.setWebServiceURL();
        if (!NetworkUtil.isNetworkAvailable()) {
            netWorkError();
        }

    }

    public void showWarning(String er) {
        // Both web service error paths end here. "设置" leads to the host prompt in setId, and the
        // other button quits through SystemEnv.systemOut.
        DialogUtil.confirmIosDialog(this, "系统提示", er, "设置", "退出",
                new DialogUtil.DialogSelectListener() {

                    @Override
                    public void yes(String result) {
                        setId();
                    }

                    @Override
                    public void no() {
                        SystemEnv.systemOut();
                    }
                });
    }

    private void netWorkError() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressWarnings("unused")
    private void setCurrentAct() {
        UIUtil.setCurrent(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back runs the double-press check in exit() and returns false without passing the key to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    boolean isExit = false;
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * The first press sets isExit, shows a toast and has mHandler clear the flag after 2000 ms. A
     * press before then calls SystemEnv.systemOut. For example, presses 1.5 s apart exit, while
     * presses 2.5 s apart only show the toast twice.
     */
    public void exit() {
        if (!isExit) {

            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {

            SystemEnv.systemOut();

        }
    }

    public static void getData() {
        // Requests Type 1, page 0, pageSize 6 from GetDuoBao. Success posts 1 to move on to
        // ZnMainActivity and stores the result in cache; failure posts 3 for the network dialog.
        String url = HttpUtil.getUrl("GetDuoBao",
                "\"Type\":1,\"pageIndex\":0,\"pageSize\":6");
        Log.e("url", url);
        IRequest.get(context, url, AdvertInfoResult.class,
                new RequestJsonListener<AdvertInfoResult>() {

                    @Override
                    public void requestSuccess(AdvertInfoResult result) {
                        handler.sendEmptyMessage(1);
                        cache.save(result);

                        Log.e("requestSuccess", "11111");
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        handler.sendEmptyMessage(3);
                    }
                });
    }

}
