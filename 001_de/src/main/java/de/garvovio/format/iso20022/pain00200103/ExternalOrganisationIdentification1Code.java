/*
 * Text value for an organisation identification scheme code, checked when its element closes to be
 * 1 to 4 characters long. A value outside that range stops the parse with a SAXParseException.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Identification of an organisation identification scheme.
 * 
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
        // super.endElement has already run, so the length seen is the final text. For example, ""
        // fails here and "ORGID" (length 5) fails the check below.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }
}
