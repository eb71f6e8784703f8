/*
 * Carries an XML text value and rejects it at element end with a SAXParseException at the parser's
 * location unless it is 1 to 4 characters long.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPersonIdentification1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalPersonIdentification1Code(final String value) {
        super(value);
    }
    public ExternalPersonIdentification1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        // For example, "ABCD" (length 4) is accepted, whereas "ABCDE" (length 5) is rejected by
        // this check.
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
