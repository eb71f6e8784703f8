/*
 * A code value limited to 1 to 4 characters, checked in endElement after the base class stores the
 * text. Zero characters or five or more raise SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalOrganisationIdentification1Code extends TextValue{
	private static final long serialVersionUID = 1L;
	public ExternalOrganisationIdentification1Code(String value) {
		super(value);
	}
	public ExternalOrganisationIdentification1Code() {}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length()<1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length()>4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
}
