package de.garvovio.ebics;

/**
 * EBICS_TX_MESSAGE_REPLAY: nonce or timestamp were used before.
 */
public class MessageReplayException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public MessageReplayException() {
		super(ReturnCodeElement.TX_MESSAGE_REPLAY);
	}
}
