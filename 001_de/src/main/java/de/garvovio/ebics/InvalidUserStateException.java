/*
 * Exception carrying the return code for a user whose state forbids the request.
 */
package de.garvovio.ebics;

/**
 * EBICS_INVALID_USER_STATE.
 */
public class InvalidUserStateException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public InvalidUserStateException() {
		super(ReturnCodeElement.INVALID_USER_STATE);
	}
}
