/*
 * Runs a single SOAP method in the background and turns its JSON reply into one typed object.
 * callService cancels any earlier call, then starts a WebServiceProxy whose parse step
 * deserializes the reply into resultType with GsonUtil and lets the IParser decide the item
 * status. The proxy field is the only state the other methods share: isRuning, getResult and
 * getStatus read it, and they return false or null once cancel has cleared it. Stage messages
 * reach the handler through the proxy.
 */
package com.selnoza.webservice;

import android.os.AsyncTask;

import com.selnoza.common.handler.SimpleHandler;
import com.selnoza.util.GsonUtil;
import com.selnoza.webservice.WSResult.WSResultItem;

public class SimpleWebService<Result> {

    /**
     * Inspects a deserialized reply and returns its item status; any status other than SUCCESS
     * makes the proxy report the whole call as ERROR.
     */
    public interface IParser<Result> {
        WSResultItem.ItemStatus parse(Result result);
    }

    private SimpleHandler handler = null;
    private IParser<Result> parser = null;
    private Class<Result> resultType = null;
    /**
     * This 60 s default is passed to each new proxy, which turns a value of zero or less into two
     * minutes.
     */
    private int timeout = 60 * 1000;

    public SimpleWebService(SimpleHandler handler, IParser<Result> parser, Class<Result> resultType) {
        this.handler = handler;
        this.parser = parser;
        this.resultType = resultType;
    }

    private WebServiceProxy proxy = null;

    /**
     * Only affects calls started afterwards, because callService copies the timeout into the proxy
     * it creates.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void callService(WSMethod method) {
        // Cancelling first keeps a single tracked proxy, so getResult and getStatus describe the
        // latest call.
        this.cancel();
        proxy = new WebServiceProxy(handler, timeout) {
            @Override
            protected void parseWebserviceResult(String json, WSResultItem item, int index) {
                // The result is stored before the parser runs, so getResult still returns it when
                // the parser rejects it. A deserialization or parser exception marks the item
                // SERVERERROR.
                WSResultItem.ItemStatus errorCode = null;
                try {
                    Result result = GsonUtil.deser(json, resultType);
                    item.setResult(result);
                    errorCode = parser.parse(result);
                } catch (Exception e) {
                    errorCode = WSResultItem.ItemStatus.SERVERERROR;
                }
                item.setStatus(errorCode);

            }
        };
        proxy.execute(method);
    }

    public void cancel() {
        if (proxy != null) {
            // Each pass stops once the task is finished or flagged cancelled; otherwise it
            // requests cancel(false), which does not interrupt the thread, and sleeps one second.
            // On a fourth pass onCancelled is invoked directly, recording a CANCELED result and
            // notifying the handler. The caller can block for about three seconds.
            int tryNum = 0;
            while (true) {
                tryNum++;
                try {
                    if (tryNum > 3) {
                        proxy.onCancelled();
                        break;
                    }
                    AsyncTask.Status status = proxy.getStatus();
                    if (status.equals(AsyncTask.Status.FINISHED) || proxy.isCancelled()) {
                        break;
                    }
                    proxy.cancel(false);
                } catch (Exception e) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Dropping the reference makes isRuning false and makes getResult and getStatus return
            // null until the next callService.
            proxy = null;
        }
    }

    /**
     * A task counts as running while PENDING or RUNNING, unless it has been flagged cancelled.
     */
    public boolean isRuning() {
        boolean result = false;
        if (proxy != null && !proxy.isCancelled()) {
            AsyncTask.Status status = proxy.getStatus();
            if (status.equals(AsyncTask.Status.RUNNING)) {
                result = true;
            } else if (status.equals(AsyncTask.Status.PENDING)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * getWsResult can block up to three seconds waiting for the task. The cast is unchecked, and
     * the value is whatever the parse step stored in the first item, or null.
     */
    public Result getResult() {
        Result result = null;

        if (proxy != null) {
            WSResult wrs = proxy.getWsResult();
            if (wrs != null) {
                WSResultItem wri = wrs.getFirstItem();
                if (wri != null) {
                    result = (Result) wri.getResult();
                }
            }
        }

        return result;
    }

    /**
     * SUCCESS and CANCELED map directly. An ERROR result maps through its first item to LOCALERROR
     * or IOERROR, and anything else, such as an item the parser rejected, becomes SERVERERROR.
     * Null means no call, or no result within getWsResult's wait.
     */
    public SimpleStatus getStatus() {
        if (proxy != null) {
            WSResult wrs = proxy.getWsResult();
            if (wrs != null) {
                if (wrs.getStatus() == WSResult.Status.SUCCESS) {
                    return SimpleStatus.SUCCESS;
                } else if (wrs.getStatus() == WSResult.Status.CANCELED) {
                    return SimpleStatus.CANCEL;
                } else {
                    WSResultItem wri = wrs.getFirstItem();
                    if (wri != null) {
                        if (wri.getStatus() == WSResultItem.ItemStatus.LOCALERROR) {
                            return SimpleStatus.LOCALERROR;
                        }
                        if (wri.getStatus() == WSResultItem.ItemStatus.IOERROR) {
                            return SimpleStatus.IOERROR;
                        }
                    }
                    return SimpleStatus.SERVERERROR;
                }
            }

        }
        return null;
    }

}
