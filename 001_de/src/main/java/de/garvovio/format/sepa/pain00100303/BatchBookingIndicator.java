/*
 * Boolean element for the batch booking flag; it adds nothing to BooleanValue.
 */
package de.garvovio.format.sepa.pain00100303;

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
