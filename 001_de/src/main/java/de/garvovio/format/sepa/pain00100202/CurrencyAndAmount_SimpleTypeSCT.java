/*
 * Decimal element base for amounts. It adds no state and only passes an initial BigDecimal on to
 * DecimalElement, and CurrencyAndAmountSCT extends it with a currency attribute.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.DecimalElement;

import java.math.BigDecimal;

public class CurrencyAndAmount_SimpleTypeSCT extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public CurrencyAndAmount_SimpleTypeSCT() {
    }

    public CurrencyAndAmount_SimpleTypeSCT(BigDecimal value) {
        super(value);
    }

}
