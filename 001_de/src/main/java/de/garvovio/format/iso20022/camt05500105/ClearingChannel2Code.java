/*
 * Holds a text code that, when parsed, must be one of four fixed values. endElement lets TextValue
 * finish, then throws a SAXParseException with the parser's location if the value is not in
 * ALLOWED_VALUES. The String constructor does no such check.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ClearingChannel2Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ClearingChannel2Code(final String value) {
        super(value);
    }

    public ClearingChannel2Code() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
    static {
        ALLOWED_VALUES.add("BOOK");
        ALLOWED_VALUES.add("MPNS");
        ALLOWED_VALUES.add("RTGS");
        ALLOWED_VALUES.add("RTNS");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Matching is exact: RTGS passes, while rtgs or a null value fails.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException(("Value '" + value + "' not allowed"), parser.getLocator());
        }
    }

}
