/*
 * Text value of 1 to 1025 characters. The limits are enforced only when parsing closes the
 * element; the constructors accept any string.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max1025Text extends TextValue
{
	private static final long serialVersionUID = 1L;
		
	/** Create new element with given value. */
	public Max1025Text(final String value)
	{
		super(value);
	}
	
	/** Create empty element. */
	public Max1025Text()
	{
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		// Empty content fails here with length 0. The bounds are inclusive, so exactly 1025
		// characters passes and 1026 throws.
		if (value.length()<1)
		{
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (value.length()>1025)
		{
			throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator());
		}
	}
	
}
