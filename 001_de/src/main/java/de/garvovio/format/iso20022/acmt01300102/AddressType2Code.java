/*
 * Address type code text limited to the six values in ALLOWED_VALUES, checked once the element
 * ends.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Class model for 'AddressType2Code'
 */
public class AddressType2Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public AddressType2Code(String value) {
        super(value);
    }

    public AddressType2Code() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);

    static {
        ALLOWED_VALUES.add("ADDR");
        ALLOWED_VALUES.add("BIZZ");
        ALLOWED_VALUES.add("DLVY");
        ALLOWED_VALUES.add("HOME");
        ALLOWED_VALUES.add("MLTO");
        ALLOWED_VALUES.add("PBOX");
    };

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The superclass runs first so that this.value holds the parsed text.
        super.endElement(parser);
        // The lookup is exact and case-sensitive: "HOME" passes, while "home" throws a
        // SAXParseException carrying the parser's locator.
        if (!ALLOWED_VALUES.contains(this.value)) {
            throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
        }
    }
}
