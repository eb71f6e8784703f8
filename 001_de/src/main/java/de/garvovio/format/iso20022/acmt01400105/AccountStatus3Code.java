/*
 * Restricts a text element to the four status codes in ALLOWED_VALUES, checked when the element
 * ends.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AccountStatus3Code
		extends TextValue
{
	private static final long serialVersionUID = 1L;

	public AccountStatus3Code(String v)
	{
		super(v);
	}

	public AccountStatus3Code()
	{
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static
	{
		ALLOWED_VALUES.add("DELE");
		ALLOWED_VALUES.add("DISA");
		ALLOWED_VALUES.add("ENAB");
		ALLOWED_VALUES.add("FORM");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);

		// The comparison is exact and case-sensitive: 'ENAB' passes, while 'enab' or 'ENABLED'
		// raises a SAXParseException that carries the parser's locator.
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
