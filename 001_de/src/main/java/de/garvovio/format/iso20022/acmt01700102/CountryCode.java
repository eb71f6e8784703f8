/*
 * A text value that must match two capital letters, checked when its element closes during
 * parsing.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public CountryCode(String value)
	{
		super(value);
	}
	
	public CountryCode()
	{
		super();
	}
	/**
	 * Describes exactly two letters A to Z, such as "DE".
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The cast assumes the parser is a TextValue.TextParser; any other parser type would throw
		// ClassCastException here.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
