/*
 * Holds an XML text value whose length must lie between 1 and 4; out-of-range values stop parsing
 * at element end with a SAXParseException located by the parser.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalRePresentmentReason1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalRePresentmentReason1Code(final String value) {
        super(value);
    }
    public ExternalRePresentmentReason1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // Checks happen only on parsed values; an instance built from the String constructor is
        // never validated here.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
