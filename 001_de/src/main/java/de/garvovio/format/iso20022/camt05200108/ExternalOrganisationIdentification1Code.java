/*
 * Holds an XML text value that must have 1 to 4 characters; the check runs at element end and
 * throws a SAXParseException with the parser's location.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalOrganisationIdentification1Code extends TextValue {
    private static final long serialVersionUID = 1L;
    public ExternalOrganisationIdentification1Code(final String value) {
        super(value);
    }
    public ExternalOrganisationIdentification1Code() {
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // Only parsed values reach these checks, so the String constructor can hold any length
        // without error.
        super.endElement(parser);
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
