/*
 * A Handler on the main looper that passes message codes from a worker to one
 * SilenceMessageHandler: 3 calls onStart, 4 calls onDone and 2 calls onCancel.
 */
package com.selnoza.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程接收WebServiceProxy的消息，交给SilenceMessageHandler：3开始，4完成，2取消
 */
public class SimpleHandler extends Handler {
    private SilenceMessageHandler messageHandler;

    public SimpleHandler(SilenceMessageHandler messageHandler) {
        // Binding to the main looper runs every callback on the UI thread, whichever thread
        // creates this handler or sends to it.
        super(Looper.getMainLooper());
        this.messageHandler = messageHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                messageHandler.onStart();
                break;
            case 4:
                messageHandler.onDone();
                break;
            case 2:
                messageHandler.onCancel();
                break;
            // Any other code is ignored.
            default:
                break;
        }
    }
}
