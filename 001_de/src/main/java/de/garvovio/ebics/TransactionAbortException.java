package de.garvovio.ebics;

/**
 * EBICS_TX_ABORT: the bank aborted the transaction.
 */
public class TransactionAbortException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public TransactionAbortException() {
		super(ReturnCodeElement.TX_ABORT);
	}
}
