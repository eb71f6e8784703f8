/*
 * Decimal element that, once parsed, must be zero or more and fit in 18 digits, with at most 17
 * after the point. The minimum check runs before the digit limits.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Non negative decimal number.
 */
public class NonNegativeDecimalNumber extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public NonNegativeDecimalNumber(BigDecimal decimal) {
        super(decimal);
    }

    public NonNegativeDecimalNumber() {
    }
    
    private final static BigDecimal MIN_INCLUSIVE = new BigDecimal("0");

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The bound is inclusive: 0 and 0.5 pass, -0.01 fails.
        checkMinInclusive(MIN_INCLUSIVE);
        ((DecimalElementParser) parser).limitFractionDigits(17);
        ((DecimalElementParser) parser).limitTotalDigits(18);
    }
}
