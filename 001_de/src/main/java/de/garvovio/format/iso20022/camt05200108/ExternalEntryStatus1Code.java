/*
 * Wraps an XML text value and throws a SAXParseException with the parser's location at element end
 * if the value is empty or longer than 4 characters.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalEntryStatus1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalEntryStatus1Code(final String value) {
        super(value);
    }
    public ExternalEntryStatus1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // The length checks follow this call and apply only to parsed input, never to the String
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
