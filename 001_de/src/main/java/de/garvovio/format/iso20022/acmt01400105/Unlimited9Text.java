/*
 * A text value that must be exactly 9 characters long and match the compiled "UNLIMITED" pattern
 * once parsing of the element ends.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Unlimited9Text
extends TextValue
{
	private static final long serialVersionUID = 1L;

	public Unlimited9Text(String s)
	{
		super(s);
	}

	// standard constructor for ordinary elements
	public Unlimited9Text() { }

	private static final Pattern PATTERN = Pattern.compile("UNLIMITED");

	@Override
	protected void endElement(ElementParser elementParser) throws SAXException
	{
		// Calls the superclass first, so value holds the parsed text before its length is checked.
		super.endElement(elementParser);
		// A value of length 8 fails here and one of length 10 fails on the next check; only length
		// 9 reaches the pattern check.
		if (value.length() < 9)
			throw new SAXParseException("Min length of " + 9 + " undershoot.", elementParser.getLocator());
		if (value.length() > 9)
			throw new SAXParseException("Max length of " + 9 + " exeeded.", elementParser.getLocator());
		((TextValue.TextParser)elementParser).checkPattern(PATTERN);
	}
}
