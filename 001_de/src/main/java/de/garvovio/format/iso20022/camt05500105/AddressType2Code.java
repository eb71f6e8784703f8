/*
 * Restricts a text value to six fixed address type codes. The check runs when the element ends,
 * and a failure is reported as a SAXParseException that carries the parser's locator, which gives
 * the position in the input.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * <p>Java class for AddressType2Code simple type.
 */
public class AddressType2Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public AddressType2Code(String value) {
        super(value);
    }

    public AddressType2Code() {
    }

    /**
     * Filled once in the static block below. The lookup is exact and case sensitive, so HOME
     * passes while home and Home are rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(6);
    static {
        ALLOWED_VALUES.add("ADDR");
        ALLOWED_VALUES.add("BIZZ");
        ALLOWED_VALUES.add("DLVY");
        ALLOWED_VALUES.add("HOME");
        ALLOWED_VALUES.add("MLTO");
        ALLOWED_VALUES.add("PBOX");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The error message quotes the rejected text between single quotes, followed by the words
        // not allowed.
        if (!ALLOWED_VALUES.contains(value))
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
    }
}
