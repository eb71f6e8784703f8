/*
 * Represents an organisation identification code as text and, once its XML element has ended,
 * checks that the value is 1 to 4 characters long, throwing a SAXParseException with the parser's
 * location otherwise.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ISO 20022 Data Type
 * EXTERNAL ORGANISATIONIDENTIFICATION1CODE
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

        super.endElement(parser);
        // A value of length 0 fails here before the maximum is tested.
        if (this.value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (this.value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
