/*
 * Signals a rejected authentication key length by passing the matching ReturnCodeElementBody code
 * to EbicsException.
 */
package de.garvovio.ebics;

/**
 * EBICS_KEYMGMT_KEYLENGTH_ERROR_AUTHENTICATION.
 */
public class AuthenticationKeyLengthException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public AuthenticationKeyLengthException() {
		super(ReturnCodeElementBody.KEYLENGTH_ERROR_AUTHENTICATION);
	}
}
