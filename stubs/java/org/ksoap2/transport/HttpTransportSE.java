/*
 * Stand-in for org.ksoap2.transport.HttpTransportSE from ksoap2-android, which no registry here
 * serves. Only what com.selnoza.webservice.WebServiceCallHelper uses: POSTs the envelope as a
 * SOAP 1.1 request (text/xml, SOAPAction header) over HttpURLConnection and hands the answer to
 * the envelope. A 200 or a 500 (how SOAP 1.1 sends a fault) is read as a SOAP answer; any other
 * status is an IOException, as in ksoap2.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private final String url;
    private final int timeout;
    private ServiceConnection connection;

    /** When true, requestDump and responseDump keep the documents of the last call. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        String request = envelope.toXml();
        byte[] body = request.getBytes("UTF-8");
        if (debug) {
            requestDump = request;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        connection = new ServiceConnection(conn);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream os = conn.getOutputStream();
        try {
            os.write(body);
        } finally {
            os.close();
        }
        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        InputStream is = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
        String response = read(is);
        if (debug) {
            responseDump = response;
        }
        envelope.parse(response);
    }

    public ServiceConnection getConnection() {
        return connection;
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (is == null) {
            // A 500 without a body: the empty text then fails to parse as an envelope.
            return "";
        }
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        return out.toString("UTF-8");
    }
}
