/*
 * A boolean element type with no checks beyond its parent, constructible with or without a value.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public BatchBookingIndicator(final boolean value) {
		super(value);
	}

	public BatchBookingIndicator() {
		super();
	}

}
