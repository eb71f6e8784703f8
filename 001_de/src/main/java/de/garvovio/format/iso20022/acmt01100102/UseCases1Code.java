/*
 * Text code whose value, once its element has been read, must be one of four fixed codes; any
 * other value stops parsing with a SAXParseException at the parser's current location.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class UseCases1Code extends TextValue
{

	public UseCases1Code(String value)
	{
		super(value);
	}

	public UseCases1Code()
	{
		super();
	}

	/**
	 * Filled once in the static block below with the four accepted codes.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(4);
	static
	{
		ALLOWED_VALUES.add("CLSG");
		ALLOWED_VALUES.add("MNTN");
		ALLOWED_VALUES.add("OPEN");
		ALLOWED_VALUES.add("VIEW");
	}

	private static final long serialVersionUID = 1L;

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// The base endElement runs first, and the check then reads the inherited value.
		// HashSet.contains is case-sensitive, so "OPEN" passes and "open" is rejected.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
