/*
 * Accepts a currency code only when its text fits the pattern of exactly three uppercase letters A
 * to Z, such as "USD". The check runs after the inherited text handling.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode
		extends TextValue
{
	private static final long serialVersionUID = 1L;

	public ActiveOrHistoricCurrencyCode(String v)
	{
		super(v);
	}

	public ActiveOrHistoricCurrencyCode()
	{
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The cast on the next line requires the parser passed in to be a TextValue.TextParser.
		super.endElement(parser);

		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
