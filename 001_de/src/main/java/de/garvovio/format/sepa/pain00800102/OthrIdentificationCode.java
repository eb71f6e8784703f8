/*
 * Text value for an element whose parsed content must appear in a fixed set of allowed strings,
 * which currently has one entry.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public OthrIdentificationCode(String s)
	{
		super(s);
	}

	public OthrIdentificationCode()
	{
		super();
	}

	/**
	 * The initial capacity of 1 matches the single entry added below.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(1);
	static
	{
		ALLOWED_VALUES.add("NOTPROVIDED");
	}

	/**
	 * Only parsing checks the value; the String constructor takes any text. super.endElement runs
	 * first so that value is read after the superclass has finished the end tag. Any string not in
	 * the set, including null, for which HashSet.contains returns false, raises SAXParseException
	 * with the parser's locator.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value))
		{
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
