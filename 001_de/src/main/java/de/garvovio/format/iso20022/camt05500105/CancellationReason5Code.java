/*
 * Holds a text code that, when read from XML, must be one of eight fixed values. endElement lets
 * TextValue finish first, then rejects any value missing from ALLOWED_VALUES with a
 * SAXParseException at the parser's location. Values passed to the String constructor are not
 * checked.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CancellationReason5Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public CancellationReason5Code(final String value) {
        super(value);
    }

    public CancellationReason5Code() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);
    static {
        ALLOWED_VALUES.add("AGNT");
        ALLOWED_VALUES.add("CURR");
        ALLOWED_VALUES.add("CUST");
        ALLOWED_VALUES.add("CUTA");
        ALLOWED_VALUES.add("DUPL");
        ALLOWED_VALUES.add("FRAD");
        ALLOWED_VALUES.add("TECH");
        ALLOWED_VALUES.add("UPAY");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The HashSet lookup is exact and case-sensitive: CUST passes, cust fails, and a null
        // value also fails.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException(("Value '" + value + "' not allowed"), parser.getLocator());
        }
    }

}
