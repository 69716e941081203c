/*
 * Turns the final status of a WSOBase call into one callback, without showing any progress UI. A
 * cancelled call ends silently. Success passes the result on, and an IO error or a server error
 * has its own callback. Any other status goes to doError with a null message. All callbacks do
 * nothing unless a subclass overrides them.
 */
package com.selnoza.common.handler;

import android.app.Activity;

import com.selnoza.webservice.SimpleStatus;
import com.selnoza.webservice.service.WSOBase;
import com.selnoza.webservice.service.WSOResponse;

/**
 * 不显示任何进度界面的消息处理：调用完成时按WSO的SimpleStatus分别回调
 * doSuccess、doIOError、doServerError、doError，子类覆盖需要的回调
 */
public class SilenceMessageHandler {
    private Activity activity;
    private WSOBase<?> wso;

    public SilenceMessageHandler(Activity activity, WSOBase<?> wso) {
        this.activity = activity;
        this.wso = wso;
    }

    public void onStart() {
    }

    public void onCancel() {
    }

    public void onDone() {
        SimpleStatus status = wso.getStatus();
        // A cancelled call gets no callback at all, not even doError.
        if (status == SimpleStatus.CANCEL) {
            return;
        }
        if (status == SimpleStatus.SUCCESS) {
            doSuccess(wso.getResult());
        } else if (status == SimpleStatus.IOERROR) {
            doIOError();
        } else if (status == SimpleStatus.SERVERERROR) {
            // The server's own message when its answer was parsed; null for a fault or an
            // unreadable answer.
            WSOResponse<?> result = wso.getResult();
            doServerError(result != null && result.Error != null ? result.Error.ErrorMessage : null);
        } else {
            // Any status other than cancel, success, IO error and server error arrives here,
            // always with a null message.
            doError(null);
        }
    }

    protected void doSuccess(WSOResponse<?> result) {
    }

    protected void doIOError() {
    }

    protected void doServerError(String message) {
    }

    protected void doError(String message) {
    }
}
