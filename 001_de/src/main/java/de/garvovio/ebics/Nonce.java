package de.garvovio.ebics;

/**
 * The nonce of a request: 16 random bytes, so that the bank can recognise a replayed message.
 */
public class Nonce extends BinaryValue16 {

	static private final long serialVersionUID = 1L;

	public Nonce() {
	}

	public Nonce(byte[] v) {
		super(v);
	}
}
