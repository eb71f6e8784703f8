/*
 * Holds a code element's text and accepts it at the element's end only when it is 1 to 4
 * characters long.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external proxy account type 1 code.
 */
public class ExternalProxyAccountType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalProxyAccountType1Code(String name) {
		super(name);
	}
	
	public ExternalProxyAccountType1Code() {
		super();
	}

	/**
	 * Delegates to the superclass first, then tests the length. For example "ABCD" passes and
	 * "ABCDE" throws, with the parser's locator attached.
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
