/*
 * A text element whose parsed content must be exactly two capital letters A to Z.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CountryCode(String value) {
		super(value);
	}
	public CountryCode() {}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
	
	@Override
	protected void endElement(
			ElementParser parser) throws SAXException {
		// The base class ends the element first, then the pattern check runs on the parser, which
		// must be a TextParser or the cast throws a ClassCastException.
		super.endElement(parser);
		((TextParser)parser).checkPattern(PATTERN);
	}
}
