/*
 * Exception carrying the return code for an unknown user or a user in a wrong state.
 */
package de.garvovio.ebics;

/**
 * EBICS_INVALID_USER_OR_USER_STATE.
 */
public class InvalidUserException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public InvalidUserException() {
		super(ReturnCodeElement.INVALID_USER_OR_USER_STATE);
	}
}
