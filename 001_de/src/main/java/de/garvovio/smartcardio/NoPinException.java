/*
 * Signals that no PIN is available, with a fixed message.
 */
package de.garvovio.smartcardio;

public class NoPinException extends BLCardException {
	private static final long serialVersionUID = 1L;

	public NoPinException() {
		super("No PIN available");
	}
}
