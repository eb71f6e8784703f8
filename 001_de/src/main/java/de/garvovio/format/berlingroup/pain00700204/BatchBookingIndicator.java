package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BooleanValue;

/** Classname : BatchBookingIndicator */
public class BatchBookingIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	/** Create the element {@link BatchBookingIndicator} for parsing. */
	public BatchBookingIndicator() {
	}

	/** Create the element {@link BatchBookingIndicator} for writing to XML. */
	public BatchBookingIndicator(boolean value) {

		// Adds no rule of its own; parsing and writing come from BooleanValue.
		super(value);
	}
}
