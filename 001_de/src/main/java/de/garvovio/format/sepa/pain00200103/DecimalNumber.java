package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.ElementParser;

import java.math.BigDecimal;

import org.xml.sax.SAXException;

/**
 * Decimal element that adds digit limits to the base decimal handling when its element ends.
 */
public class DecimalNumber extends DecimalElement {
    private static final long serialVersionUID = 1L;

    public DecimalNumber(BigDecimal value) {
        super(value);
    }

    public DecimalNumber() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base handling runs first and the two limits follow, 17 and then 18. Both calls cast
        // the parser to DecimalElement.DecimalElementParser, so a parser of any other type throws
        // ClassCastException here.
        super.endElement(parser);
        ((DecimalElement.DecimalElementParser) parser).limitFractionDigits(17);
        ((DecimalElement.DecimalElementParser) parser).limitTotalDigits(18);
    }
    
}
