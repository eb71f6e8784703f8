/*
 * Boolean value element with no rules of its own; both constructors rely on BooleanValue.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BooleanValue;

public class YesNoIndicator extends BooleanValue {

    private static final long serialVersionUID = 1L;

    public YesNoIndicator(boolean value) {
        super(value);
    }

    public YesNoIndicator() {
    }

}
