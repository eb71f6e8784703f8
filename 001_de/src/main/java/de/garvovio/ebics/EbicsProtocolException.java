/*
 * Signals a request that breaks the protocol, always with ReturnCodeElement.INVALID_REQUEST and an
 * optional detail text.
 */
package de.garvovio.ebics;

/**
 * EBICS_INVALID_REQUEST: a message does not follow the protocol.
 */
public class EbicsProtocolException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public EbicsProtocolException() {
		super(ReturnCodeElement.INVALID_REQUEST);
	}

	public EbicsProtocolException(String detailMessage) {
		super(ReturnCodeElement.INVALID_REQUEST, detailMessage);
	}

	/**
	 * Uses the cause's message as the detail text; if that message is null, getMessage shows only
	 * the code's text.
	 */
	public EbicsProtocolException(Throwable cause) {
		super(ReturnCodeElement.INVALID_REQUEST, cause.getMessage());
		initCause(cause);
	}
}
