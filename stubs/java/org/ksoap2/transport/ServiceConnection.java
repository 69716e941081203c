/*
 * Stand-in for org.ksoap2.transport.ServiceConnection from ksoap2-android, which no registry
 * here serves. Only what com.selnoza.webservice.WebServiceCallHelper uses: closing the HTTP
 * connection of the last call.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ServiceConnection {

    private final HttpURLConnection connection;

    ServiceConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void disconnect() throws IOException {
        connection.disconnect();
    }
}
