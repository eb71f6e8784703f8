/*
 * Holds an organisation identification code as text. When the element ends, it checks that the
 * text is between 1 and 4 characters long and throws a SAXParseException carrying the parser's
 * locator if it is not.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <pre>
 * Definition
 * Organisation identifier, as published in an external organisation identification scheme.
 *
 *
 *
 * XSD Type
 * ExternalOrganisationIdentification1Code
 * Length: 1 to 4 characters
 * </pre>
 */
public class ExternalOrganisationIdentification1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ExternalOrganisationIdentification1Code(String value) {
        super(value);
    }

    public ExternalOrganisationIdentification1Code() {
        super();
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Superclass processing comes first, so value holds the element's text before its length
        // is tested.
        super.endElement(parser);
        // An empty element, with length 0, fails here. 'BANK' (length 4) passes, while 'BANKS'
        // (length 5) fails on the next line.
        if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }
}
