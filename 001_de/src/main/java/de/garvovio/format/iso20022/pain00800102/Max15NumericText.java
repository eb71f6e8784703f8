/*
 * Text value that, after the superclass step, the parser checks against a pattern of one to
 * fifteen ASCII digits.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue
{
	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value)
	{
		super(value);
	}

	public Max15NumericText()
	{
	}

	/**
	 * For example 123 fits the pattern, while letters, signs and spaces are outside it.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	/* (non-Javadoc)
	 * @see de.garvovio.ebics.TextValue#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		// The parser must be a TextValue.TextParser, or the cast on the next line throws
		// ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
