/*
 * Stores the text of a code element and, when the element closes, refuses any value shorter than 1
 * or longer than 35 characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external local instrument 1 code.
 */
public class ExternalLocalInstrument1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalLocalInstrument1Code(String name) {
		super(name);
	}
	
	public ExternalLocalInstrument1Code() {
		super();
	}

	/**
	 * The superclass runs before the checks, so they test its result. A 35-character text passes;
	 * 36 characters throw a SAXParseException at the locator's position.
	 */
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
		}
	}
}
