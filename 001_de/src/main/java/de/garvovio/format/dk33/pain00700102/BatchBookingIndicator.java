/*
 * A yes/no flag element whose value handling comes wholly from BooleanValue; it adds only its two
 * constructors.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue {
    private static final long serialVersionUID = 1L;

    public BatchBookingIndicator(boolean value) {
        super(value);
    }

    /**
     * For Parser internal use
     */
    public BatchBookingIndicator() {
    }

}
