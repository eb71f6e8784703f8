/*
 * Numeric text value, checked against a digit pattern after the base end-of-element handling.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	public Max15NumericText(final String value)
	{
		super(value);
	}
	
	public Max15NumericText()
	{
		super();
	}
	
	// ein bis 15 Ziffern
	private final static Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// The cast on the next line assumes the parser is a TextValue.TextParser and throws
		// ClassCastException otherwise. "007" fits the pattern, while "12.5" does not.
		super.endElement(parser);
		
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
	
}
