/*
 * Describes one SOAP call: a ksoap2 SoapObject named by namespace and method that holds the
 * parameters, plus the host URL that WebServiceCallHelper sends it to.
 */
package com.selnoza.webservice;

import org.ksoap2.serialization.SoapObject;

public class WSMethod {
	private SoapObject so = null;
	private String hostUrl = null;

	public WSMethod(String namespace, String methodName) {
		so = new SoapObject(namespace, methodName);
	}

	public void addParameter(String name, Object object) {
		so.addProperty(name, object);
	}

	public void clearParameter(){
		// Builds a fresh object with the same namespace and name, so a SoapObject taken earlier
		// from getParameters keeps the old parameters.
		so = new SoapObject(so.getNamespace(), so.getName());
	}
	
	public Object getParameter(String name) {
		return so.getProperty(name);
	}

	public SoapObject getParameters() {
		return so;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}

}
