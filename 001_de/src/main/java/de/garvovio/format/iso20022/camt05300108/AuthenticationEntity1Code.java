/*
 * Text code element that accepts only AGNT, ICCD or MERC. After the inherited end handling, any
 * other value, including a different letter case, raises a SAXParseException at the parser's
 * location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AuthenticationEntity1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public AuthenticationEntity1Code(String value) {
        super(value);
    }

    public AuthenticationEntity1Code() {
        super();
    }

    /**
     * This set is separate from the one in AuthenticationMethod1Code, which also contains MERC, so
     * editing one leaves the other unchanged.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
    static {
        ALLOWED_VALUES.add("AGNT");
        ALLOWED_VALUES.add("ICCD");
        ALLOWED_VALUES.add("MERC");
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }
}
