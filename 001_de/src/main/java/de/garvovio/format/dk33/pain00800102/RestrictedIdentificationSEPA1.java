/*
 * Holds a text element that must match a pattern of 1 to 35 characters, each a letter, a digit, a
 * space or one of a small set of punctuation marks.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA1 extends TextValue {
	private static final long serialVersionUID=1;

	public RestrictedIdentificationSEPA1(String value) {
		super(value);
	}

	public RestrictedIdentificationSEPA1() {
	}

	private final static Pattern PATTERN=Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base end handling runs first, then the pattern is checked. The cast assumes the
		// parser given is a TextValue.TextParser; any other type fails with ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
