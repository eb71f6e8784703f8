/*
 * Text element that has the text parser check its content against a two-letter pattern once the
 * element ends.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue
{
	private static final long serialVersionUID = 1L;
	public CountryCode( String value ) { super(value); }
	public CountryCode() { super(); }

	/**
	 * The pattern describes exactly two uppercase letters A to Z, such as DE.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern( PATTERN );
	}
}
