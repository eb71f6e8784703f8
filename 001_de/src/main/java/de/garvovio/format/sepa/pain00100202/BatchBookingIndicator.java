/*
 * Boolean element whose parsing and printing come from BooleanValue; the one-argument constructor
 * hands the initial flag straight to it.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {

    private static final long serialVersionUID = 1L;

    public BatchBookingIndicator() {
    }

    public BatchBookingIndicator(boolean value) {
        super(value);
    }

}
