/*
 * Signals a blocked PIN, carrying only a fixed message.
 */
package de.garvovio.smartcardio;

public class PinBlockedException extends BLCardException {
	private static final long serialVersionUID = 1L;

	public PinBlockedException() {
		super("PIN blocked!");
	}
}
