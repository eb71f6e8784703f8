/*
 * Holds a text value checked against a pattern: two letters, two digits, three characters from
 * letters, digits or the listed punctuation, then 1 to 28 more of the same, giving 8 to 35
 * characters.
 */
package de.garvovio.format.sepa.pain00800102;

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
		super();
	}

	private static final Pattern PATTERN = Pattern
			.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		TextParser textParser = (TextParser) p;
		textParser.checkPattern(PATTERN);
	}

}
