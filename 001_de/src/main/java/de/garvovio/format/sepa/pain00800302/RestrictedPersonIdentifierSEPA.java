/*
 * Identifier text checked against a pattern with four parts. It starts with two letters and two
 * digits, then three characters from the letter, digit and punctuation class, then 1 to 28 more of
 * the same, so valid lengths run from 8 to 35. For example, "AB12XYZ1" is the shortest form: AB,
 * 12, XYZ, then one trailing character.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentifierSEPA extends TextValue {
	private static final long serialVersionUID = 1L;

	public RestrictedPersonIdentifierSEPA(String value) {
		super(value);
	}

	public RestrictedPersonIdentifierSEPA() {
	}

	private static final Pattern PATTERN;
	static {
		PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		TextValue.TextParser p = (TextValue.TextParser) parser;
		p.checkPattern(PATTERN);
	}
}
