/*
 * Restricts a text value to one of four sequence codes, checked when its element ends.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType1Code
    extends TextValue
{

    private static final long serialVersionUID = 1L;

    public SequenceType1Code(String value) {
        super(value);
    }

    public SequenceType1Code() {
        super();
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

    static {
        ALLOWED_VALUES.add("FNAL");
        ALLOWED_VALUES.add("FRST");
        ALLOWED_VALUES.add("OOFF");
        ALLOWED_VALUES.add("RCUR");
    }

    @Override
    protected void endElement(ElementParser parser)
            throws SAXException {
        super.endElement(parser);
        // The check is exact and case-sensitive: "RCUR" passes, while "rcur" or a null value
        // fails. The SAXParseException carries the parser's locator, so the error points at the
        // document position.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }

}
