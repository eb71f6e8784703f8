package de.garvovio.ebics;

/**
 * The bank does not know the transaction (EBICS_TX_UNKNOWN_TXID).
 */
public class BaseEbicsException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public BaseEbicsException() {
		super(ReturnCodeElement.TX_UNKNOWN_TXID);
	}
}
