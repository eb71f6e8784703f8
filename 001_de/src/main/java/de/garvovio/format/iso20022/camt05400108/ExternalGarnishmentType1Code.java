/*
 * Stores a code element's text and checks, as the element closes, that it has at least 1 and at
 * most 4 characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external garnishment type code.
 */
public class ExternalGarnishmentType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalGarnishmentType1Code(String name) {
		super(name);
	}
	
	public ExternalGarnishmentType1Code() {
		super();
	}

	/**
	 * Calls the superclass first, then checks the bounds. An empty value fails the minimum and
	 * "ABCDE" fails the maximum, each with the parser's locator.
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
