/*
 * Signals an unsupported authentication key version by passing the matching ReturnCodeElementBody
 * code to EbicsException's constructor.
 */
package de.garvovio.ebics;

/**
 * EBICS_KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION.
 */
public class AuthenticationVersionException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public AuthenticationVersionException() {
		super(ReturnCodeElementBody.KEYMGMT_UNSUPPORTED_VERSION_AUTHENTICATION);
	}
}
