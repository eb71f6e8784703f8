/*
 * Text value checked against a pattern of 1 to 35 letters, digits or bracket-class punctuation.
 * Unlike RestrictedIdentificationSEPA1, space is not in the class, so "AB-12" matches and "AB 12"
 * does not.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA2 extends TextValue {
	private static final long serialVersionUID = 1L;

	public RestrictedIdentificationSEPA2(String value) {
		super(value);
	}

	public RestrictedIdentificationSEPA2() {
	}

	private static final Pattern PATTERN;
	static {
		PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,35}");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Requires a TextValue.TextParser, or the cast fails.
		TextValue.TextParser p = (TextValue.TextParser) parser;
		p.checkPattern(PATTERN);
	}
}
