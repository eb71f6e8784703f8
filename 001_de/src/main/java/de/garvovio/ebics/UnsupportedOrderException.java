/*
 * An EbicsFetchStateException whose code the caller passes, so one type serves both the order type
 * code and the order identifier code.
 */
package de.garvovio.ebics;

/**
 * EBICS_UNSUPPORTED_ORDER_TYPE, or EBICS_UNSUPPORTED_ORDER_IDENTIFIER from H005 on.
 */
public class UnsupportedOrderException extends EbicsFetchStateException {

	private static final long serialVersionUID = 1L;

	public UnsupportedOrderException(ReturnCodeElement errorCode) {
		super(errorCode);
	}
}
