/*
 * Decimal element with no state of its own; the BigDecimal constructor only forwards the value to
 * DecimalElement.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.DecimalElement;

import java.math.BigDecimal;

public class DecimalNumber extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public DecimalNumber() {
    }

    public DecimalNumber(BigDecimal value) {
        super(value);
    }

}
