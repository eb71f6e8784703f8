package de.garvovio.ebics;

/**
 * EBICS_INVALID_REQUEST_CONTENT: the request is valid XML but its content is not.
 */
public class InvalidRequestContentException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public InvalidRequestContentException() {
		super(ReturnCodeElement.INVALID_REQUEST_CONTENT);
	}
}
