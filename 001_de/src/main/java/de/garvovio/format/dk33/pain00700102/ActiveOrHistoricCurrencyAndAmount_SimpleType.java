/*
 * Holds a decimal amount and, once its element ends, rejects values outside 0.01 to 999999999.99
 * or with more than 2 fraction digits or 18 total digits.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleType extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAndAmount_SimpleType(BigDecimal value) {
        super(value);
    }

    /**
     * For Parser internal use
     */
    public ActiveOrHistoricCurrencyAndAmount_SimpleType() {
    }

    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
    private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        super.endElement(par);
        // For example, 0.00 fails the minimum and 1000000000.00 fails the maximum. 12.345 lies
        // within both bounds and is left to the fraction-digit limit of 2.
        checkMinInclusive(MIN_INCLUSIVE);
        checkMaxInclusive(MAX_INCLUSIVE);
        ((DecimalElement.DecimalElementParser) par).limitFractionDigits(2);
        ((DecimalElement.DecimalElementParser) par).limitTotalDigits(18);
    }

}
