/*
 * A text value limited to 8 to 17 decimal digits, checked once the element's text has been read.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class UPICIdentifier extends TextValue
{
	private static final long serialVersionUID = 1L;

	public UPICIdentifier(String value)
	{
		super(value);
	}

	public UPICIdentifier()
	{
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{8,17}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The base handling runs first so the text is complete before it is checked. The cast
		// requires a TextValue.TextParser. For example, 12345678 fits and 1234567 does not.
		super.endElement(parser);
		TextValue.TextParser textParser = (TextValue.TextParser)parser;
		textParser.checkPattern(PATTERN);
	}
}
