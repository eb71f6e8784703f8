/*
 * Exception for a partner id that does not match, using the ReturnCodeElement constant.
 */
package de.garvovio.ebics;

/**
 * EBICS_PARTNER_ID_MISMATCH.
 */
public class PartnerIdMismatchException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public PartnerIdMismatchException() {
		super(ReturnCodeElement.PARTNER_ID_MISMATCH);
	}
}
