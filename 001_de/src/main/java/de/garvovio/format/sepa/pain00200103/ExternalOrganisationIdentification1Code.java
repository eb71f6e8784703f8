package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text code whose length must lie between 1 and 4 characters, checked after the base text handling
 * when the element ends.
 */
public class ExternalOrganisationIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

    public ExternalOrganisationIdentification1Code(String value) {
        super(value);
    }

    public ExternalOrganisationIdentification1Code() {
    }

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Both bounds are inclusive: "" throws here, "ABCD" passes, and any value of 5 or more
        // characters throws on the next line.
        if (value.length() < 1)	throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
    }

}
