/*
 * A decimal element with no behaviour beyond DecimalElement, used as the base type of
 * CurrencyAndAmountSEPA.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.DecimalElement;

import java.math.BigDecimal;

public class CurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {

private static final long serialVersionUID = 1L;

public CurrencyAndAmount_SimpleTypeSEPA(BigDecimal decimal) {
    super(decimal);
}

public CurrencyAndAmount_SimpleTypeSEPA() {}

}
