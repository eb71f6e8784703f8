/*
 * Internal error exception that carries the fixed return code together with a detail message from
 * the caller.
 */
package de.garvovio.ebics;

/**
 * EBICS_INTERNAL_ERROR.
 */
public class InternalErrorException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public InternalErrorException(String detailMessage) {
		super(ReturnCodeElement.INTERNAL_ERROR, detailMessage);
	}
}
