/*
 * Wraps a boolean XML value, adding no behaviour beyond the two inherited constructors.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator
    extends BooleanValue
{

    private static final long serialVersionUID = 1L;

    public TrueFalseIndicator(boolean value) {
        super(value);
    }

    public TrueFalseIndicator() {
        super();
    }

}
