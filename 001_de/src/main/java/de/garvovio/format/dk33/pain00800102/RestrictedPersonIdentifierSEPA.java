/*
 * Holds a text identifier that is checked against a fixed pattern when its element ends.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentifierSEPA extends TextValue {
	private static final long serialVersionUID=1;

	public RestrictedPersonIdentifierSEPA(String value) {
		super(value);
	}

	public RestrictedPersonIdentifierSEPA() {
	}

	/**
	 * The pattern needs two letters, two digits, three characters and then 1 to 28 more, so 8 to
	 * 35 characters in total; for example "AB12CDE3" has exactly the minimum length of 2+2+3+1.
	 */
	private static final Pattern PATTERN=Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
