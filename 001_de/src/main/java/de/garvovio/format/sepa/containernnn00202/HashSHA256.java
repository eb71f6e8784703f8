/*
 * Text value that must be exactly 64 characters long; only the length is tested, not which
 * characters appear.
 */
package de.garvovio.format.sepa.containernnn00202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class HashSHA256 extends TextValue
{

	private static final long serialVersionUID = 1L;

	public HashSHA256(String value)
	{
		super(value);
	}

	public HashSHA256()
	{
	}

	

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// Example: 63 characters fail the minimum test, 65 the maximum, and exactly 64 passes.
		if (value.length() < 64)
		{
			throw new SAXParseException("Min length of 64 undershoot.", parser
					.getLocator());
		}
		if (value.length() > 64)
		{
			throw new SAXParseException("Max length of 64 exeeded.", parser
					.getLocator());
		}
	}
}
