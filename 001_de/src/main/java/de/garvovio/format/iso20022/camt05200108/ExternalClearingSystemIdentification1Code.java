/*
 * Holds an XML text value and validates its length when the element ends: an empty value or one
 * longer than 5 characters stops parsing with a SAXParseException that carries the parser's
 * location.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalClearingSystemIdentification1Code(final String value) {
        super(value);
    }
    public ExternalClearingSystemIdentification1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // For example, "ABCDE" passes with length 5, while "ABCDEF" has length 6 and fails here.
        if (value.length() > 5) {
            throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
        }
    }
}
