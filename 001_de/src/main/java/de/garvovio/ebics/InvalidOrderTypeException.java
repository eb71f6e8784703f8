/*
 * The caller picks which of the two return codes applies and adds a detail message; both are
 * passed to the superclass unchanged.
 */
package de.garvovio.ebics;

/**
 * EBICS_INVALID_ORDER_TYPE, or EBICS_INVALID_ORDER_IDENTIFIER from H005 on.
 */
public class InvalidOrderTypeException extends EbicsInvalidFetchException {

	private static final long serialVersionUID = 1L;

	public InvalidOrderTypeException(ReturnCodeElement errorCode, String detailMessage) {
		super(errorCode, detailMessage);
	}
}
