/*
 * Keeps the text of a code element and throws a parse error when the element closes with fewer
 * than 1 or more than 4 characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external person identification type code.
 */
public class ExternalPersonIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalPersonIdentification1Code(String name) {
		super(name);
	}
	
	public ExternalPersonIdentification1Code() {
		super();
	}

	/**
	 * Checks run after the superclass step. A value of length 0 trips the first test and a value
	 * of length 5 the second, each reporting the parser's locator.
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
