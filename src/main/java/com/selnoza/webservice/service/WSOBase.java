/*
 * Shared base for web-service calls. Each instance owns a SimpleWebService built for its response
 * type, points every method at the static service url before calling, and serves as the parser
 * that turns a parsed response into an item status.
 */
package com.selnoza.webservice.service;

import com.selnoza.common.handler.SimpleHandler;
import com.selnoza.webservice.SimpleStatus;
import com.selnoza.webservice.SimpleWebService;
import com.selnoza.webservice.WSMethod;
import com.selnoza.webservice.WSResult.WSResultItem;

/**
 * Web服务对象的基类：通过SimpleWebService调用方法，每个WSMethod都设为WEBSERVICEURL。
 * 返回的JSON解析成R，Error.ErrorCode不是"0"即为服务器错误。
 */
public class WSOBase<R extends WSOResponse<?>> implements SimpleWebService.IParser<R> {

    /**
     * Web服务地址，由SystemEnv.setWebServiceURL设置
     */
    public static String WEBSERVICEURL = null;

    protected static final String NAMESPACE = "http://tempuri.org/";

    private final Class<R> resultType;
    private SimpleWebService<R> service;

    public WSOBase(Class<R> resultType) {
        this.resultType = resultType;
        // Ensures service is never null; a later setHandler replaces it.
        setHandler(null);
    }

    /**
     * 之后的调用把开始、完成、取消消息发给handler
     */
    public void setHandler(SimpleHandler handler) {
        // Replaces the whole service object, so the status and result of an earlier call can no
        // longer be read through getStatus or getResult.
        service = new SimpleWebService<R>(handler, this, resultType);
    }

    protected void callService(WSMethod method) {
        // The url is read at call time, so SystemEnv must set it before the first call; null is
        // passed through unchanged.
        method.setHostUrl(WEBSERVICEURL);
        service.callService(method);
    }

    public SimpleStatus getStatus() {
        return service.getStatus();
    }

    public R getResult() {
        return service.getResult();
    }

    @Override
    public WSResultItem.ItemStatus parse(R result) {
        // Comparing from the constant means a null ErrorCode counts as SERVERERROR instead of
        // throwing.
        return "0".equals(result.Error.ErrorCode) ? WSResultItem.ItemStatus.SUCCESS
                : WSResultItem.ItemStatus.SERVERERROR;
    }
}
