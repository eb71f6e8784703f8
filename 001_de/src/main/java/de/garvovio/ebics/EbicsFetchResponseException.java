package de.garvovio.ebics;

/**
 * The bank answered a fetch with EBICS_AUTHORISATION_ORDER_TYPE_FAILED (from H005 on
 * EBICS_AUTHORISATION_ORDER_IDENTIFIER_FAILED): the user may not fetch this order type. A fetch
 * job retries with other fetch parameters.
 */
public class EbicsFetchResponseException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public EbicsFetchResponseException(ReturnCode errorCode) {
		super(errorCode);
	}
}
