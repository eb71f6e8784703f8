/*
 * Holds a text code limited to a fixed set of three values, which the static block fills once at
 * class load. When a parsed element closes, its text is checked against that set, and a value
 * outside it aborts parsing with a SAXParseException.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 *         Specifies the type of unit price.
 */
public class PriceValueType1Code extends de.garvovio.ebics.TextValue {
    private static final long serialVersionUID = 1L;

    public PriceValueType1Code(String value) {
        super(value);
    }

    public PriceValueType1Code() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);

    static {
        ALLOWED_VALUES.add("DISC");
        ALLOWED_VALUES.add("PARV");
        ALLOWED_VALUES.add("PREM");
    }

    @Override
    protected void endElement(ElementParser ep) throws SAXException {
        super.endElement(ep);
        // The match is exact and case-sensitive, so "disc" or "DISC " is rejected, and so is a
        // null value.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", ep.getLocator());
        }
    }
}
