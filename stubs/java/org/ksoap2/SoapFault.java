/*
 * Stand-in for org.ksoap2.SoapFault from ksoap2-android, which no registry here serves.
 * Only what com.selnoza.webservice.WebServiceCallHelper uses: a SOAP 1.1 fault, an IOException
 * as in ksoap2.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    private static final long serialVersionUID = 1L;

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}
