package de.garvovio.ebics;

/**
 * A fetch failed because the bank does not support the requested order type (or, from H005 on,
 * the requested service) for this customer; {@link UnsupportedOrderException} is the one the
 * return code gives. A fetch job retries with other fetch parameters.
 */
public class EbicsFetchStateException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public EbicsFetchStateException(ReturnCode errorCode) {
		super(errorCode);
	}
}
