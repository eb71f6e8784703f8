/*
 * Holds a short text code read from XML and rejects, with a SAXParseException carrying the
 * parser's locator, any value whose length falls outside the bounds checked in endElement.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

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
		// The base handling runs before the checks, which read value afterwards.
		super.endElement(parser);
		// Accepts 1 to 4 characters. A five-character value such as "ABCDE" fails, and so does an
		// empty one.
		if (value.length()<1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		// Length counts Java chars, so a supplementary character uses two of the four.
		if (value.length()>4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
