/*
 * Text value for a currency code, checked on element end against a pattern of three upper-case
 * letters A to Z.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ActiveOrHistoricCurrencyCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	
	public ActiveOrHistoricCurrencyCode(final String pValue)
	{
		super(pValue);
	}

	
	public ActiveOrHistoricCurrencyCode()
	{
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The pattern is applied after the base class has taken the text; "EUR" fits, "eur" does
		// not.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
