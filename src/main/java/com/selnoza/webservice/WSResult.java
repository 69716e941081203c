/*
 * Holds the outcome of a WebServiceProxy run: an overall status plus one item per attempted
 * method, in call order. Each item carries its method, the raw reply text, the parsed object and
 * its own status, which WebServiceProxy and SimpleWebService read to decide success.
 */
package com.selnoza.webservice;

import java.util.Collections;
import java.util.List;

public class WSResult {

	public static enum Status {
		SUCCESS, ERROR, CANCELED;
	}

	public static final class WSResultItem {

		private Object result;
		private String rawResult;
		private WSMethod wsMethod;
		/**
		 * Items start as SUCCESS, so only a parse step or a caught exception marks one as failed.
		 */
		private ItemStatus status = ItemStatus.SUCCESS;

		public static enum ItemStatus {SUCCESS,
										SERVERERROR, // web service call or result parse failed
										IOERROR, // network exception
										LOCALERROR, // other local exception
										;
		}

		public Object getResult() {
			return result;
		}

		public void setResult(Object result) {
			this.result = result;
		}

		public String getRawResult() {
			return rawResult;
		}

		public void setRawResult(String rawResult) {
			this.rawResult = rawResult;
		}

		public WSMethod getWsMethod() {
			return wsMethod;
		}

		public void setWsMethod(WSMethod wsMethod) {
			this.wsMethod = wsMethod;
		}

		public ItemStatus getStatus() {
			return status;
		}

		public void setStatus(ItemStatus status) {
			this.status = status;
		}

	}

	private final Status status;
	private final List<WSResultItem> items;

	public WSResult(Status status, List<WSResultItem> items) {
		super();
		this.status = status;
		// Callers get a read-only view of the passed list; getFirstItem returns null when it is
		// empty.
		this.items = Collections.unmodifiableList(items);
	}

	public Status getStatus() {
		return status;
	}

	public WSResultItem getFirstItem() {
		return items.size() > 0 ? items.get(0) : null;
	}

	public List<WSResultItem> getItems() {
		return items;
	}
}
