/*
 * An EbicsException subtype fixed to the body code KEYLENGTH_ERROR_SIGNATURE, which throwIfError
 * creates for 091204.
 */
package de.garvovio.ebics;

/**
 * EBICS_KEYMGMT_KEYLENGTH_ERROR_SIGNATURE.
 */
public class SignatureKeyLengthException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public SignatureKeyLengthException() {
		super(ReturnCodeElementBody.KEYLENGTH_ERROR_SIGNATURE);
	}
}
