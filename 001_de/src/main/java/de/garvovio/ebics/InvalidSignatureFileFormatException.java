package de.garvovio.ebics;

/**
 * EBICS_INVALID_SIGNATURE_FILE_FORMAT: the signature data cannot be read.
 */
public class InvalidSignatureFileFormatException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public InvalidSignatureFileFormatException() {
		super(ReturnCodeElementBody.INVALID_SIGNATURE_FILE_FORMAT);
	}
}
