/*
 * Sends one WSMethod as a SOAP 1.1 request in .NET mode and returns the parsed response body. Each
 * callMethod puts the method's SoapObject into the shared envelope and opens a new HttpTransportSE
 * bound to the method's host URL and this helper's timeout. It logs request and response dumps
 * while isDebug is set, and disconnects in finally.
 */
package com.selnoza.webservice;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceCallHelper {
	private SoapSerializationEnvelope envelope;
    private HttpTransportSE trans;

    private static final String Tag = "WebServiceCallHelper";
    
    private Boolean isDebug = true;

	private static final int DEFAULT_TIMEOUT = 120 * 1000;
	private int timeout = DEFAULT_TIMEOUT;
	
	public WebServiceCallHelper(int timeout) {
		envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		this.timeout = timeout;
	}
	
	public WebServiceCallHelper() {
		this(DEFAULT_TIMEOUT);
	}	
	
	/**
	 * Registers custom serialization on the shared envelope, so it must run before callMethod to
	 * take effect.
	 */
	public void registerMarshal(Marshal marshal){
		marshal.register(envelope);
	}
	
	public Object callMethod(WSMethod wsMethod) throws WebServiceException, IOException {
		SoapObject soapObject = wsMethod.getParameters();
		envelope.bodyOut = soapObject;
		envelope.dotNet = true;
		
		String webServiceURL = wsMethod.getHostUrl();
		trans = new HttpTransportSE (webServiceURL,timeout);
		
		// SOAP action is the namespace (with trailing slash) followed by the method name
		String namespace = soapObject.getNamespace();
		// The action is the namespace with a trailing slash plus the method name: namespace
		// "urn:shop" and method "GetList" give "urn:shop/GetList".
		if( ! namespace.endsWith("/") ){
			namespace += "/" ;
		}
		String soapAction = namespace + soapObject.getName();
		Object result = null;
		 
		if(isDebug){
			trans.debug = isDebug;
		}
		try {
			trans.call(soapAction,envelope);
			if(isDebug){
				Log.d(Tag, trans.requestDump);
			}
			result = envelope.getResponse();
			if(isDebug){
				Log.d(Tag, trans.responseDump);
			}
		} catch (SoapFault e) {
			// SOAP faults and XML parse errors become WebServiceException, while IOException
			// passes through unchanged, which lets WebServiceProxy label them SERVERERROR and
			// IOERROR.
			throw new WebServiceException(e); 
		} catch (IOException e) {
			throw e; 
		} catch (XmlPullParserException e) {
			throw new WebServiceException(e); 
		} finally {
			ServiceConnection con = trans.getConnection();
			if(con != null){
				try{
					con.disconnect();
				}catch(Exception e){}	
			}
		}
		return result;
	}
	
	
}
