/*
 * Carries a code and a message; toString returns only ErrorMessage, so printing an Error omits
 * ErrorCode.
 */
package com.selnoza.entity;

public class Error implements IEntity {

	private static final long serialVersionUID = -2695593809552808923L;
	public String ErrorCode;
	public String ErrorMessage;
	@Override public String toString() { return ErrorMessage; }
}
