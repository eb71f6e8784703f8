/*
 * Exception for an order id the bank does not recognise, with its ReturnCodeElementBody code.
 */
package de.garvovio.ebics;

/**
 * EBICS_ORDERID_UNKNOWN.
 */
public class OrderIdUnknownException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public OrderIdUnknownException() {
		super(ReturnCodeElementBody.ORDERID_UNKNOWN);
	}
}
