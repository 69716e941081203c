/*
 * Runs one or more WSMethods in order on a background thread and collects a WSResult. Each
 * non-null method gets a fresh WebServiceCallHelper and a result item, and a reply is turned into
 * text and handed to the subclass's parseWebserviceResult, which sets the item status. The run
 * stops at the first failed item. The optional handler gets one message code before the run,
 * another after it and a third on cancellation. The finished or cancelled result is published
 * through a one-shot latch that getWsResult waits on.
 */
package com.selnoza.webservice;

import android.os.AsyncTask;

import com.selnoza.common.handler.SimpleHandler;
import com.selnoza.common.handler.SimpleMessage;
import com.selnoza.webservice.WSResult.WSResultItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class WebServiceProxy extends
		AsyncTask<WSMethod, Progress, WSResult> {

	private WSResult wsResult;

    private SimpleHandler handler;
    private int timeout = 0;
    public WebServiceProxy() {
    }
    /**
     * A timeout of zero or less becomes two minutes; the no-argument constructor leaves the
     * handler null, so no messages are sent.
     */
    public WebServiceProxy(SimpleHandler handler,int timeout) {
        this.handler = handler;
        this.timeout = timeout;
        if(this.timeout <= 0){
            this.timeout = 2 * 60 * 1000;
        }
    }

	@Override
	protected WSResult doInBackground(WSMethod... wsMethods) {

        WSResult.Status resultStatus = WSResult.Status.SUCCESS;
        List<WSResultItem> items = new ArrayList<WSResultItem>();

        // A null argument array yields a SUCCESS result with no items.
        if( wsMethods != null ){
            int count = wsMethods.length;
            boolean isError = false;
            boolean isCancel = false;
            for (int i = 0; i < count; i++) {
                // Cancellation is checked only between methods; a call already in progress runs
                // until it completes or times out.
                if(this.isCancelled()){
                    isCancel = true;
                    break;
                }
                boolean isItemError = false;
                WSMethod method = wsMethods[i];
                // Null methods are skipped without an item, so item positions can differ from
                // argument indexes, while parseWebserviceResult and progress receive the argument
                // index i.
                if(method == null){
                    continue;
                }
                WebServiceCallHelper wsHelper = new WebServiceCallHelper(this.timeout);
                WSResultItem item = new WSResultItem();
                item.setWsMethod(method);
                items.add(item);
                try{
                    Object result = wsHelper.callMethod(method);
                    if (result != null) {
                        String json = result.toString();
                        item.setRawResult(json);
                        parseWebserviceResult(json, item, i);
                    } else {
                        item.setRawResult(null);
                    }
                    // Progress current is zero-based, so with three methods the last report reads
                    // 2 of 3.
                    if(this.isReportProgress()){
                        Progress prog = new Progress();
                        prog.setCurrent(i);
                        prog.setTotal(count);
                        publishProgress(prog);
                    }
                    WSResultItem.ItemStatus status = item.getStatus();
                    // The first item the parser did not accept ends the run, and later methods are
                    // never sent.
                    if( status != WSResultItem.ItemStatus.SUCCESS ){
                        isError = true;
                        break;
                    }
                }catch (WebServiceException e) {
                    e.printStackTrace();
                    isItemError = true;
                    item.setStatus(WSResultItem.ItemStatus.SERVERERROR);
                    isError = true;
                }catch (IOException e) {
                    e.printStackTrace();
                    isItemError = true;
                    item.setStatus(WSResultItem.ItemStatus.IOERROR);
                    isError = true;
                }catch (Exception e) {
                    e.printStackTrace();
                    isItemError = true;
                    item.setStatus(WSResultItem.ItemStatus.LOCALERROR);
                    isError = true;
                }
                if(isItemError){
                    break;
                }
            }

            if(isError){
                resultStatus = WSResult.Status.ERROR;
            }
            // Cancellation overrides ERROR, so a run cancelled after a failure reports CANCELED.
            if(isCancel || this.isCancelled()){
                resultStatus = WSResult.Status.CANCELED;
            }
            return new WSResult(resultStatus, items);
        }

		return new WSResult(resultStatus, items);
	}

	/**
	 * 是否返回处理进程报告
	 */
	protected boolean isReportProgress() {
		// Subclasses return true to have a Progress published after each successful call.
		return false;
	}
	
	protected abstract void parseWebserviceResult(String json,
			WSResultItem resultItem,int num);
	

	/**
	 * Records an empty CANCELED result, which also releases any caller waiting in getWsResult.
	 */
	private void setWSResultStatusCancel(){
		WSResult.Status resultStatus = WSResult.Status.CANCELED;
		List<WSResultItem> items = new ArrayList<WSResultItem>();
		WSResult result = new WSResult(resultStatus, items);
		setWsResult(result);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		setWSResultStatusCancel();
        if(handler != null){
            handler.sendMessage(SimpleMessage.generateMessage(2));
        }
	}
	
	/**
	 * Runs on the UI thread after doInBackground(Params...)
	 */
	@Override
	protected void onPostExecute(WSResult result) {
		
		super.onPostExecute(result);
		setWsResult(result);
        if(handler != null){
            handler.sendMessage(SimpleMessage.generateMessage(4));
        }
	}

	/**
	 * Runs on the UI thread before doInBackground(Params...)
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
        if(handler != null){
            handler.sendMessage(SimpleMessage.generateMessage(3));
        }
	}

	/**
	 * Runs on the UI thread after publishProgress(Progress...) is invoked. The
	 * specified values are the values passed to publishProgress(Progress...)
	 */
	@Override
	protected void onProgressUpdate(Progress... values) {
		super.onProgressUpdate(values);
	}

	private final CountDownLatch getResultLatch = new CountDownLatch(1);

	public WSResult getWsResult() {
		try {
			// Waits at most three seconds, then returns whatever is stored: null if the task has
			// neither finished nor been cancelled yet. An interrupt also returns early.
			getResultLatch.await(3, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return wsResult;
	}

	private void setWsResult(WSResult wsResult) {
		this.wsResult = wsResult;
		getResultLatch.countDown();
	}

}
