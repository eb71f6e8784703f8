/*
 * A checked IOException subtype that carries a message text for EDI errors.
 */
package de.garvovio.format.paymul;

import java.io.IOException;

public class EDIException extends IOException {
	private static final long serialVersionUID = 1L;

	public EDIException(String message) {
		super(message);
	}
}
