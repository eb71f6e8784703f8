/*
 * A VersionOrderData subtype that SignedInfo.verify throws when the reference digest differs. It
 * carries the expected and the found digest bytes so a caller can inspect both.
 */
package de.garvovio.ebics;

public class DigestMismatchException extends VersionOrderData {

	private static final long serialVersionUID = 1L;

	public byte[] getExpectedDigest() {
		return expectedDigest;
	}

	public byte[] getActualDigest() {
		return actualDigest;
	}

	private byte[] expectedDigest;
	private byte[] actualDigest;

	public DigestMismatchException(byte[] expectedDigest, byte[] actualDigest) {
		this.expectedDigest = expectedDigest;
		this.actualDigest = actualDigest;
	}
}
