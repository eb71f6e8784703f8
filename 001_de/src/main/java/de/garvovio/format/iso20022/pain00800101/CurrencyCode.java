/*
 * Holds a text value and, when the element ends, has the parser check it against a pattern of
 * three uppercase letters before the superclass finishes the element.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CurrencyCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public CurrencyCode(String value)
	{
		super(value);
	}

	@Deprecated
	public CurrencyCode()
	{
	}

	/**
	 * Exactly three ASCII capitals: for example EUR matches, while eur or EU do not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{3,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
		super.endElement(parser);
	}
}
