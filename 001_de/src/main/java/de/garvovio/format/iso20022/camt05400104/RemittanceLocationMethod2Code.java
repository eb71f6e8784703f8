/*
 * Restricts a text value to a fixed set of six codes and checks it when the element ends during
 * parsing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RemittanceLocationMethod2Code extends TextValue {
    private static final long serialVersionUID = 1L;

    /**
     * A value passed here is not checked against ALLOWED_VALUES; only endElement performs that
     * check.
     */
    public RemittanceLocationMethod2Code(String value) {
        super(value);
    }

    public RemittanceLocationMethod2Code() {
        super();
    }

    /**
     * Filled once in the static initializer and only read afterwards. HashSet.contains compares
     * exactly, so a lower-case form of a listed code is rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES;
    static {
        ALLOWED_VALUES = new HashSet<String>(6);
        ALLOWED_VALUES.add("EDIC");
        ALLOWED_VALUES.add("EMAL");
        ALLOWED_VALUES.add("FAXI");
        ALLOWED_VALUES.add("POST");
        ALLOWED_VALUES.add("SMSM");
        ALLOWED_VALUES.add("URID");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base class runs first, and the check then tests value as it stands afterwards. A
        // null value is not in the set and fails too. The exception carries the parser's locator
        // so the error is tied to the input position.
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
