/*
 * Boolean flag element that adds nothing to BooleanValue except a value constructor and an empty
 * one.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BooleanValue;

/**
 * Batch booking flag: "true" or "false".
 */
public class BatchBookingIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;
	
	public BatchBookingIndicator(boolean value) {
		super(value);
	}

	public BatchBookingIndicator() {
		super();
	}
	
}
