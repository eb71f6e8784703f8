/*
 * Holds a text code of 1 to 4 characters. The length limits are checked only when the parser
 * closes the element; the constructors accept any string.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalServiceLevel1Code extends TextValue
{
	private static final long serialVersionUID = 1L;
		
	/** Create new element with given value. */
	public ExternalServiceLevel1Code(final String value)
	{
		super(value);
	}	
	/** Create empty element. */
	public ExternalServiceLevel1Code()
	{
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// These checks run only after the base endElement returns without throwing. Lengths count
		// UTF-16 units, so "ABCDE" (5) fails the upper bound while "ABCD" passes.
		if (value.length()<1)
		{
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length()>4)
		{
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
}
