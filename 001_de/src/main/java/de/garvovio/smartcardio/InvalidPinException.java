/*
 * Signals a rejected PIN, taking the retry count from the status word's low four bits, e.g. 0x63c2
 * gives 2.
 */
package de.garvovio.smartcardio;

public class InvalidPinException extends BLCardException {
	private static final long serialVersionUID = 1L;

	private int retries;

	public InvalidPinException(int sw) {
		super("invalid pin, remaining retires: " + (sw & 0x0f));
		this.retries = (sw & 0x0f);
	}
	public int getRetries() {
		return retries;
	}
}
