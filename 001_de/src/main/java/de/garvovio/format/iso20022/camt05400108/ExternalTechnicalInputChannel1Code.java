/*
 * Carries the text of a code element and rejects it when the element closes with fewer than 1 or
 * more than 4 characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external technical input channel code.
 */
public class ExternalTechnicalInputChannel1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalTechnicalInputChannel1Code(String name) {
		super(name);
	}
	
	public ExternalTechnicalInputChannel1Code() {
		super();
	}

	/**
	 * Both checks use the value left by super.endElement. An empty value fails the first test,
	 * "ABCDE" fails the second, and each error points at the parser's locator.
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
