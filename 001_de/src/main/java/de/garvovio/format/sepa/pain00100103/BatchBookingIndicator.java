/*
 * Boolean flag element that adds no checks beyond those of BooleanValue.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public BatchBookingIndicator(boolean value) {
		super(value);
	}

	public BatchBookingIndicator() {
	}

}
