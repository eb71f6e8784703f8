/*
 * Text value that must match three uppercase letters A to Z once parsed; "EUR" fits, "eur" does
 * not.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveCurrencyCode extends TextValue
{
	private static final long serialVersionUID = 1L;
	public ActiveCurrencyCode(String value)
	{
		super(value);
	}
	public ActiveCurrencyCode() {}
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The base class finishes first; the pattern check then casts the parser to TextParser, so
		// any other parser type fails the cast.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
