/*
 * Stand-in for org.ksoap2.serialization.Marshal from ksoap2-android, which no registry here
 * serves. Only what com.selnoza.webservice.WebServiceCallHelper uses.
 */
package org.ksoap2.serialization;

public interface Marshal {

    void register(SoapSerializationEnvelope envelope);
}
