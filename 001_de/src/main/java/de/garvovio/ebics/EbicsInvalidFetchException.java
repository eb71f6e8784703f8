package de.garvovio.ebics;

/**
 * A fetch failed because the bank does not know the requested order type (or, from H005 on, the
 * requested service); {@link InvalidOrderTypeException} is the one the return code gives. A fetch
 * job retries with other fetch parameters.
 */
public class EbicsInvalidFetchException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public EbicsInvalidFetchException(ReturnCode errorCode, String detailMessage) {
		super(errorCode, detailMessage);
	}
}
