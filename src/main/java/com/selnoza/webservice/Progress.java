/*
 * Mutable pair of a current step index and a total count, written through setters.
 */
package com.selnoza.webservice;

/**
 * WebServiceProxy的进度：current为已完成调用的下标（从0开始），total为调用总数
 */
public class Progress {
    private int current;
    private int total;

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
