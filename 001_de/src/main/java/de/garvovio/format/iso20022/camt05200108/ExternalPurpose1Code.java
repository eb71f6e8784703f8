/*
 * Stores an XML text value limited to 1 to 4 characters, enforced at element end by a
 * SAXParseException carrying the parser's location.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalPurpose1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalPurpose1Code(final String value) {
        super(value);
    }
    public ExternalPurpose1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        super.endElement(parser);
        // An empty element body fails here, and 5 or more characters fail below.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
