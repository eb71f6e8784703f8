/*
 * Identifier text checked, when its element ends, against a pattern of thirteen digits before the
 * base class finishes the value. The parser passed in must be a TextValue.DelegatingParser, or the
 * cast fails.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class EANGLNIdentifier extends TextValue
{
	private static final long serialVersionUID = 1L;

	public EANGLNIdentifier(String value)
	{
		super(value);
	}

	@Deprecated
	public EANGLNIdentifier()
	{
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{13,13}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
		super.endElement(parser);
	}
}
