/*
 * Wraps an XML text value and, when its element closes, aborts parsing with a SAXParseException at
 * the parser's location unless the value has 1 to 4 characters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalChargeType1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalChargeType1Code(final String value) {
        super(value);
    }
    public ExternalChargeType1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // The checks run only during parsing, so a value passed to the String constructor is never
        // length-checked here.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
