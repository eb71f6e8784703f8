/*
 * Bounds a decimal amount when its element ends. The inherited handling runs first. Then the value
 * must lie between 0.01 and 999999999.99 inclusive, and the parser gets limits of 2 fraction
 * digits and 11 total digits.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA(BigDecimal value) {
        super(value);
    }

    // deserialisation support

    public ActiveOrHistoricCurrencyAndAmount_SimpleTypeSEPA() {
    }

    /**
     * The upper bound 999999999.99 has 9 integer digits and 2 fraction digits, 11 in all, which
     * agrees with the digit limits passed below.
     */
    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0.01");
    private static final BigDecimal MAX_INCLUSIVE = new BigDecimal("999999999.99");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        checkMinInclusive(MIN_INCLUSIVE);

        checkMaxInclusive(MAX_INCLUSIVE);

        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(2);

        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(11);
    }

}
