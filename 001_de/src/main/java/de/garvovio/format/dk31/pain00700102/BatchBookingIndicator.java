/*
 * Boolean element type that adds nothing to BooleanValue beyond its two constructors.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public BatchBookingIndicator(boolean value) {
		super(value);
	}

	public BatchBookingIndicator() {
	}

}
