package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Decimal number with at most 18 total digits and 17 fraction digits.
 *
 *
 *
 * XSD Type
 * DecimalNumber
 * </pre>
 */
public class DecimalNumber extends DecimalElement {
    private static final long serialVersionUID = 1L;
    public DecimalNumber(BigDecimal decimal) {
        super(decimal);
    }

    public DecimalNumber() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Base parsing runs first, and the cast assumes the parser is a DecimalElementParser. With
        // 17 fraction and 18 total digits, 1.12345678901234567 fits, but 10.12345678901234567 (19
        // digits) does not.
        super.endElement(parser);
        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
    }
}
