/*
 * Takes a Message from the shared pool and sets only its what code.
 */
package com.selnoza.common.handler;

import android.os.Message;

/**
 * WebServiceProxy发给SimpleHandler的消息：3开始，4完成，2取消
 */
public class SimpleMessage {

    public static Message generateMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }
}
