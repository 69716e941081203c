/*
 * Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope (and its base SoapEnvelope)
 * from ksoap2-android, which no registry here serves. Only what
 * com.selnoza.webservice.WebServiceCallHelper uses: writes bodyOut as a SOAP 1.1 request in the
 * .NET style (method element in its namespace, parameters as plain child elements) and reads the
 * answer: getResponse gives the text of the first element inside the method's response element,
 * or throws the SoapFault the answer carried.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

public class SoapSerializationEnvelope {

    public static final int VER11 = 110;

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public Object bodyOut;

    /**
     * WebServiceCallHelper sets it on every call; the request is always written in the .NET style.
     */
    public boolean dotNet;

    private Object response;
    private SoapFault fault;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        return response;
    }

    /** The request document for bodyOut. */
    public String toXml() {
        SoapObject so = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
        sb.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV).append("\">");
        sb.append("<soap:Body>");
        sb.append('<').append(so.getName()).append(" xmlns=\"").append(escape(so.getNamespace())).append("\">");
        for (Map.Entry<String, Object> p : so.getProperties().entrySet()) {
            sb.append('<').append(p.getKey()).append('>');
            if (p.getValue() != null) {
                sb.append(escape(p.getValue().toString()));
            }
            sb.append("</").append(p.getKey()).append('>');
        }
        sb.append("</").append(so.getName()).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    /** Reads an answer document: a fault, or the text of the response element's first child. */
    public void parse(String xml) throws XmlPullParserException, IOException {
        response = null;
        fault = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        // Envelope, then Body (an optional Header before it is skipped).
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if ("Header".equals(parser.getName())) {
            skip(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            String code = null;
            String string = null;
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("faultcode".equals(parser.getName())) {
                    code = parser.nextText();
                } else if ("faultstring".equals(parser.getName())) {
                    string = parser.nextText();
                } else {
                    skip(parser);
                }
            }
            fault = new SoapFault(code, string);
            return;
        }
        // The method's response element; its first child is the result.
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            response = parser.nextText();
        }
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
