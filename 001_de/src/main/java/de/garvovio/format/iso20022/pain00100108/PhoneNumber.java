package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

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
	 * A plus sign, one to three digits, a hyphen, then 1 to 30 digits, parentheses, plus signs or
	 * hyphens; for example +49-301234567 fits.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
