/*
 * Processing error exception, fixed to the corresponding ReturnCodeElementBody code.
 */
package de.garvovio.ebics;

/**
 * EBICS_PROCESSING_ERROR.
 */
public class ProcessingErrorException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public ProcessingErrorException() {
		super(ReturnCodeElementBody.PROCESSING_ERROR);
	}
}
