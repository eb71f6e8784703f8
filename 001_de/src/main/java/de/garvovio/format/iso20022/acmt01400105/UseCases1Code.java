/*
 * A text code accepted only when it is one of the four values in ALLOWED_VALUES; any other text
 * makes endElement throw a SAXParseException.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class UseCases1Code
extends TextValue
{
	private static final long serialVersionUID = 1L;

	public UseCases1Code(String s)
	{
		super(s);
	}

	// standard constructor for ordinary elements
	public UseCases1Code() { }

	/**
	 * Filled once in the static block below and only read afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);

	static
	{
		ALLOWED_VALUES.add("CLSG");
		ALLOWED_VALUES.add("MNTN");
		ALLOWED_VALUES.add("OPEN");
		ALLOWED_VALUES.add("VIEW");
	}

	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		super.endElement(elementParser);
		// The lookup is an exact, case-sensitive match, so "OPEN" passes and "open" or " OPEN"
		// fails.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", elementParser.getLocator());
	}
}
