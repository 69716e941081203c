/*
 * Typed reply shape: an Error object plus a list of results of type T.
 */
package com.selnoza.webservice.service;

import com.selnoza.entity.Error;

import java.util.List;

/**
 * Web服务调用返回的JSON：Error（ErrorCode为"0"表示成功）和结果列表Result
 */
public class WSOResponse<T> {
    public Error Error;
    public List<T> Result;
}
