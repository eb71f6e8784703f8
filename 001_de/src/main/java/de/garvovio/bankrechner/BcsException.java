package de.garvovio.bankrechner;

import de.garvovio.ebics.EbicsException;

/**
 * An error of the bank computer, reported with a {@link BcsMessage} and the EBICS return code that
 * stands for it.
 */
public class BcsException extends EbicsException {

	private static final long serialVersionUID = 1L;

	private final BcsMessage bcsMessage;

	public BcsException(BcsMessage bcsMessage) {
		super(bcsMessage.getDefaultReturnCode());
		this.bcsMessage = bcsMessage;
	}

	public BcsMessage getBcsMessage() {
		return bcsMessage;
	}
}
