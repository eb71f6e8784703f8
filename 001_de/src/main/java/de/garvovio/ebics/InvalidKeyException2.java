package de.garvovio.ebics;

import java.io.IOException;

/**
 * A key or certificate sent by the bank cannot be read; the cause tells why. Like the other
 * key errors of the bank keys ({@link DigestMismatchException2}, {@link CryptoIOException}) an I/O error.
 */
public class InvalidKeyException2 extends IOException {

	private static final long serialVersionUID = 1L;

	public InvalidKeyException2() {
	}
}
