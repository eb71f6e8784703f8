/*
 * Holds a code element's text and, when the element ends, requires it to be between 1 and 4
 * characters long.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an external tax amount type code.
 */
public class ExternalTaxAmountType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalTaxAmountType1Code(String name) {
		super(name);
	}
	
	public ExternalTaxAmountType1Code() {
		super();
	}

	/**
	 * The superclass runs first, then the bounds. For example "AB" passes, while "" or "ABCDE"
	 * throws a SAXParseException carrying the parser's locator.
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
