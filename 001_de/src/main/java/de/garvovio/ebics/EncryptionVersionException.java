/*
 * Exception for an encryption version that is not supported, always built with its return code
 * from ReturnCodeElementBody.
 */
package de.garvovio.ebics;

/**
 * EBICS_KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION.
 */
public class EncryptionVersionException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public EncryptionVersionException() {
		super(ReturnCodeElementBody.KEYMGMT_UNSUPPORTED_VERSION_ENCRYPTION);
	}
}
