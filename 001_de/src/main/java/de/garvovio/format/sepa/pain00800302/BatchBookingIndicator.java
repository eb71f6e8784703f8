package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BooleanValue;

/**
 * Boolean element value that adds no rules beyond those of BooleanValue.
 */
public class BatchBookingIndicator extends BooleanValue {
private static final long serialVersionUID = 1L;
public BatchBookingIndicator(boolean value) {
super(value);
}
public BatchBookingIndicator() {
}
}
