/*
 * A text value that, once its element closes during parsing, is rejected unless it equals the one
 * entry in ALLOWED_VALUES, NOTPROVIDED.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public OthrIdentificationCode(String value)
	{
		super(value);
	}

	public OthrIdentificationCode()
	{
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
	static
	{
		ALLOWED_VALUES.add("NOTPROVIDED");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		// The check runs after super.endElement. Matching is exact and case-sensitive, and a null
		// value also fails because the set holds no null. The exception carries the parser's
		// locator.
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
