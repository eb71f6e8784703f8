/*
 * An EbicsException subtype fixed to SIGNATURE_VERIFICATION_FAILED, which throwIfError creates for
 * the body code 091301.
 */
package de.garvovio.ebics;

/**
 * EBICS_SIGNATURE_VERIFICATION_FAILED.
 */
public class SignatureVerificationException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public SignatureVerificationException() {
		super(ReturnCodeElementBody.SIGNATURE_VERIFICATION_FAILED);
	}
}
