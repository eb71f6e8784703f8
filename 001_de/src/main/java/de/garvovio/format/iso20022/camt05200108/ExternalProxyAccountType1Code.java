/*
 * Wraps an XML text value and validates it as its element closes, throwing a SAXParseException at
 * the parser's location if it is empty or longer than 4.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalProxyAccountType1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalProxyAccountType1Code(final String value) {
        super(value);
    }
    public ExternalProxyAccountType1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // The length tests follow the base call and apply only during parsing, not to the String
        // constructor.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
