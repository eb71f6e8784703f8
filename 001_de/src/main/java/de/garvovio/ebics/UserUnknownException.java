/*
 * An EbicsException subtype fixed to the header code USER_UNKNOWN.
 */
package de.garvovio.ebics;

/**
 * EBICS_USER_UNKNOWN.
 */
public class UserUnknownException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public UserUnknownException() {
		super(ReturnCodeElement.USER_UNKNOWN);
	}
}
