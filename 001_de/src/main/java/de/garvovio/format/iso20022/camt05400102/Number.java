/*
 * Decimal element whose end handling runs the DecimalElement base step first. It then passes
 * limits of 0 fraction digits and 18 total digits to the parser, cast as DecimalElementParser.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class Number extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public Number(BigDecimal decimal) {
        super(decimal);
    }

    public Number() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        ((DecimalElementParser) parser).limitFractionDigits(0);
        ((DecimalElementParser) parser).limitTotalDigits(18);
    }
}
