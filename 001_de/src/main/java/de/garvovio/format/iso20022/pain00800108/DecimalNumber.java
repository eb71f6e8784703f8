/*
 * Decimal element whose parsing applies limits of 17 fraction digits and 18 total digits.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Number of fraction digits:  17.
 * Number of total digits: 18.
 */
public class DecimalNumber extends de.garvovio.ebics.DecimalElement {

    private static final long serialVersionUID = 1L;

    public DecimalNumber(BigDecimal value) {
        super(value);
    }

    public DecimalNumber() {
    }

    /**
     * The limits are applied after super.endElement; 12.5, for example, has 1 fraction digit and 3
     * total digits, within both. The casts assume a DecimalElementParser.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
    }

}
