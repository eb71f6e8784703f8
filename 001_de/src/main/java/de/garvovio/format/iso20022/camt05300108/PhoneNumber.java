/*
 * Text value whose content is matched against PATTERN after the base end-of-element handling has
 * run.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;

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
	}
	
	/**
	 * Example: "+49-301234567" passes, with "+", a prefix of 1 to 3 digits, a hyphen, then 1 to 30
	 * digits, parentheses, plus signs or hyphens. This limits the whole value to 35 characters.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");
	
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}
