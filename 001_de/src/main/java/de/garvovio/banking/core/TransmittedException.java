package de.garvovio.banking.core;

import de.garvovio.ebics.EncryptedChunkStream;

import java.io.IOException;

/**
 * An upload failed after the bank had accepted its order: the order number is known, the bank
 * may process the order although the transfer was not confirmed.
 */
public class TransmittedException extends IOException {

	private static final long serialVersionUID = 1L;

	private final String sendType;
	private final String orderNumber;

	/**
	 * @param sendType the order type or file type of the upload
	 * @param out the stream of the upload, holding the bank's order number
	 * @param cause the failure
	 */
	public TransmittedException(String sendType, EncryptedChunkStream out, Exception cause) {
		super(cause);
		this.sendType = sendType;
		this.orderNumber = out != null && out.getResponse() != null ? out.getResponse().getValue() : null;
	}

	public String getSendType() {
		return sendType;
	}

	public String getOrderNumber() {
		return orderNumber;
	}
}
