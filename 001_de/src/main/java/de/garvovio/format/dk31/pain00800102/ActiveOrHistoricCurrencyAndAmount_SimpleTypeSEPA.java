/*
 * Validates a decimal SEPA amount when its element closes, keeping it within a fixed range and
 * digit layout.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(java.math.BigDecimal value) {
        super(value);
    }

    public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
    }

    private static final java.math.BigDecimal MIN_INCLUSIVE = new java.math.BigDecimal("0.01");

    private static final java.math.BigDecimal MAX_INCLUSIVE = new java.math.BigDecimal("999999999.99");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The bounds and the digit limits fit together. The maximum 999999999.99 has 9 integer and
        // 2 fraction digits, exactly the 11 total digits allowed, and 0.01 is the smallest
        // positive value with 2 fraction digits. Both casts require the parser passed in to be a
        // DecimalElementParser, else a ClassCastException is thrown.
        checkMinInclusive(MIN_INCLUSIVE);
        checkMaxInclusive(MAX_INCLUSIVE);
        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);
        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
    }

}
