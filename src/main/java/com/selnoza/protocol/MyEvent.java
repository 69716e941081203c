/*
 * Immutable pair of an integer code and a message, fixed by the constructor and read through
 * getters.
 */
package com.selnoza.protocol;

/**
 * 通过EventBus发给ZnBaseActivity.onEventMainThread的事件：代码和消息
 */
public class MyEvent {
    private int code;
    private String msg;

    public MyEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
