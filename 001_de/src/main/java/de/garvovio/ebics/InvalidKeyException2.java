package de.garvovio.ebics;

import java.security.InvalidKeyException;

/**
 * A key or certificate sent by the bank cannot be read; the cause tells why.
 */
public class InvalidKeyException2 extends InvalidKeyException {

	private static final long serialVersionUID = 1L;

	public InvalidKeyException2() {
	}
}
