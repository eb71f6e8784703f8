/*
 * Text element whose value, once the element closes, must be one of a fixed set of codes.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InterestType1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public InterestType1Code(String value) {
        super(value);
    }

    public InterestType1Code() {
    }

    /**
     * Filled once by the static block below; the capacity of 2 matches the two codes it holds.
     */
    private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);

    static {
        ALLOWED_VALUES.add("INDY");
        ALLOWED_VALUES.add("OVRN");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // HashSet lookup is exact and case-sensitive, so indy is rejected. The exception carries
        // the parser's locator for the error position.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }
}
