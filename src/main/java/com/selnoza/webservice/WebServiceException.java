/*
 * Checked exception for a failed SOAP call, with a default message when none is given.
 */
package com.selnoza.webservice;

public class WebServiceException extends Exception {

	private static final long serialVersionUID = -6227036090630119173L;

	public WebServiceException() {
		super("web service call error");
	}

	public WebServiceException(String message) {
		super(message);
	}

	public WebServiceException(Exception e) {
		super("web service call error", e);
	}

}
