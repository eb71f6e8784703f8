/*
 * Exception for a rejected encryption key length, always built with the matching return code from
 * ReturnCodeElementBody.
 */
package de.garvovio.ebics;

/**
 * EBICS_KEYMGMT_KEYLENGTH_ERROR_ENCRYPTION.
 */
public class EncryptionKeyLengthException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public EncryptionKeyLengthException() {
		super(ReturnCodeElementBody.KEYLENGTH_ERROR_ENCRYPTION);
	}
}
