/*
 * Validates a decimal amount when its element closes: it must not be negative, and it may have at
 * most 5 fraction digits and 18 digits in total.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Specifies an amount of money. The amount must not be negative and can have 5 decimal places.
 */
public class ActiveCurrencyAndAmount_SimpleType extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public ActiveCurrencyAndAmount_SimpleType(BigDecimal value) {
        super(value);
    }
    public ActiveCurrencyAndAmount_SimpleType() { super(); }

    private static final BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // These checks run after the base handling. For example, 1234567890123.12345 has 13
        // integer and 5 fraction digits, exactly 18 in total, and passes, while -0.01 fails the
        // minimum of zero.
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(5);
        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
    }
}
