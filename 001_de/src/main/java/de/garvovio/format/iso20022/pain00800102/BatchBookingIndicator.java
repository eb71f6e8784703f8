/*
 * A boolean value with one constructor that sets it and one that takes no argument; it adds
 * nothing to BooleanValue.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;
	public BatchBookingIndicator(boolean value) {super(value);}
	public BatchBookingIndicator() {}
}
