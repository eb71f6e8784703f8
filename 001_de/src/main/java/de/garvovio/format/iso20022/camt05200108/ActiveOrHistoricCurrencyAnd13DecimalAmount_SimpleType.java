/*
 * Checks a parsed decimal amount once its element ends: it must be zero or more, with up to 13
 * fraction digits and up to 18 digits overall.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Specifies an amount of money. The amount must not be negative and can have 13 decimal places.
 */
public class ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType(BigDecimal value) {
        super(value);
    }
    public ActiveOrHistoricCurrencyAnd13DecimalAmount_SimpleType() { super(); }

    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The minimum check runs after the base handling. For example, 12345.1234567890123 uses 5
        // integer plus 13 fraction digits and so reaches both digit limits exactly.
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(13);
        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
    }
}
