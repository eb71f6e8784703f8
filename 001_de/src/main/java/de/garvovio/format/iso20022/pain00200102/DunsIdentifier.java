/*
 * Identifier text checked, when its element ends, against a pattern of nine digits before the base
 * class finishes the value; "123456789" fits, "12345678A" does not.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class DunsIdentifier extends TextValue
{
	private static final long serialVersionUID = 1L;

	public DunsIdentifier(String value)
	{
		super(value);
	}

	@Deprecated
	public DunsIdentifier()
	{
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{9,9}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
		super.endElement(parser);
	}
}
