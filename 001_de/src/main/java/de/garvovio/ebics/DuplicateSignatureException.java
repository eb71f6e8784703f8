/*
 * Signals a signature already given for the order by passing the matching ReturnCodeElementBody
 * code to EbicsException.
 */
package de.garvovio.ebics;

/**
 * EBICS_DUPLICATE_SIGNATURE.
 */
public class DuplicateSignatureException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public DuplicateSignatureException() {
		super(ReturnCodeElementBody.DUPLICATE_SIGNATURE);
	}
}
