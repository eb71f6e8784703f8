/*
 * Text value for a phone number that, once its element has been read, is checked against a fixed
 * pattern.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue
{
	private static final long serialVersionUID = 1L;

	public PhoneNumber(String value)
	{
		super(value);
	}

	public PhoneNumber()
	{
		super();
	}

	/**
	 * A plus sign, one to three digits, a hyphen, then one to thirty digits, parentheses, plus
	 * signs or hyphens; for example, +49-30-1234567 has this form.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
