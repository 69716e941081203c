/*
 * Coarse outcome of a SimpleWebService call, as mapped by its getStatus.
 */
package com.selnoza.webservice;

public enum SimpleStatus {
    SUCCESS, LOCALERROR, IOERROR, SERVERERROR, CANCEL;
}
