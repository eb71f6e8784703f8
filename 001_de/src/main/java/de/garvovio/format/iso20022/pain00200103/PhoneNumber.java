/*
 * A text value that, when its element closes, is checked against the phone number pattern below by
 * the parser's checkPattern.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue
{
	private static final long serialVersionUID=1L;

	public PhoneNumber(String value)
	{
		super(value);
	}

	public PhoneNumber()
	{
	}

	/**
	 * Matches a plus sign, one to three digits, a hyphen, then 1 to 30 digits, parentheses, plus
	 * signs or hyphens. For example, +49-301234567 matches, while 0049-301234567 does not because
	 * it lacks the leading plus.
	 */
	private static final Pattern PATTERN=Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The parser is cast to TextValue.TextParser, so any other parser type fails here with a
		// ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
