/*
 * Wraps a boolean value as its own element type without adding any check or behavior.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {

    private static final long serialVersionUID = 1L;

    public BatchBookingIndicator(boolean value) {
        super(value);
    }

    public BatchBookingIndicator() {
    }

}
