/*
 * Holds a decimal value limited to at most 18 digits in total and 17 after the decimal point,
 * checked when its element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

public class DecimalNumber extends DecimalElement {

    private static final long serialVersionUID = 1L;

    public DecimalNumber(BigDecimal value) {
        super(value);
    }

    public DecimalNumber() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Base handling runs first; for example 1.25 has 3 total and 2 fraction digits and passes.
        super.endElement(parser);
        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
    }
    
}
