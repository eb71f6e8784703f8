/*
 * Restricts a text value to a fixed set of five codes, checked when the element closes.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the designation by which a natural person is known.
 */
public class NamePrefix2Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public NamePrefix2Code(String value) {
        super(value);
    }
    public NamePrefix2Code() {
    }

    private final static HashSet<String> ALLOWED_VALUES;
    static {
        // Built once in the static block; the initial capacity of 5 matches the five entries added
        // below.
        ALLOWED_VALUES = new HashSet<>(5);
        ALLOWED_VALUES.add("DOCT");
        ALLOWED_VALUES.add("MADM");
        ALLOWED_VALUES.add("MIKS");
        ALLOWED_VALUES.add("MISS");
        ALLOWED_VALUES.add("MIST");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Membership is an exact, case-sensitive HashSet lookup, so MIST passes while mist or MIST
        // with a trailing space throws a SAXParseException naming the value.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }
}
