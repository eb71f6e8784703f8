/*
 * Text element whose value, once the element closes, must be between 1 and 140 characters long;
 * otherwise a SAXParseException is thrown.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max140Text extends TextValue {

    private static final long serialVersionUID = 1L;

    public Max140Text(String value) {
        super(value);
    }

    public Max140Text() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The minimum is tested first, so an empty value always gets the undershoot message.
        // Length counts UTF-16 units, not code points.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // For example, exactly 140 characters pass and 141 throw.
        if (value.length() > 140) {
            throw new SAXParseException("Max length of 140 exeeded.", parser.getLocator());
        }
    }
}
