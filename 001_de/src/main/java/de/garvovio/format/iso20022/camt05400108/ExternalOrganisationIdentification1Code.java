/*
 * Carries a code element's text and, at the end of the element, requires its length to be between
 * 1 and 4 characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external organisation identification type code.
 */
public class ExternalOrganisationIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalOrganisationIdentification1Code(String name) {
		super(name);
	}
	
	public ExternalOrganisationIdentification1Code() {
		super();
	}

	/**
	 * The bounds are checked only after super.endElement has run. For example "AB" is accepted,
	 * while an empty or five-character value ends parsing with an exception located by the parser.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
}
