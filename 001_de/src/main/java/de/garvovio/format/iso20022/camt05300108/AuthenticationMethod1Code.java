/*
 * Text code element that accepts only the eleven codes listed below. The value is checked after
 * the inherited end handling, and a value outside the set, such as "byps" in lower case, raises a
 * SAXParseException carrying the parser's location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AuthenticationMethod1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public AuthenticationMethod1Code(String value) {
        super(value);
    }

    public AuthenticationMethod1Code() {
        super();
    }

    /**
     * The capacity of 11 matches the number of codes added. The set is filled once when the class
     * loads and is only read afterwards.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11);
    static {
        ALLOWED_VALUES.add("BYPS");
        ALLOWED_VALUES.add("CPSG");
        ALLOWED_VALUES.add("FPIN");
        ALLOWED_VALUES.add("MANU");
        ALLOWED_VALUES.add("MERC");
        ALLOWED_VALUES.add("NPIN");
        ALLOWED_VALUES.add("PPSG");
        ALLOWED_VALUES.add("SCNL");
        ALLOWED_VALUES.add("SCRT");
        ALLOWED_VALUES.add("SNCT");
        ALLOWED_VALUES.add("UKNW");
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        if(!ALLOWED_VALUES.contains(value)) {
            // The message embeds the rejected value, so a null value appears as 'null'.
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }
}
