/*
 * Boolean element value with constructors for an explicit flag or an unset instance.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public BatchBookingIndicator(boolean value) {
		super(value);
	}

	public BatchBookingIndicator() {
		super();
	}
}
