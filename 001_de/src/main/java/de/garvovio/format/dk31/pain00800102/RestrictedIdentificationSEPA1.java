/*
 * Holds an identification text and checks it, when its XML element ends, against a pattern of 1 to
 * 35 allowed characters.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Identification text of 1 to 35 characters from the restricted SEPA
 * character set.
 */
public class RestrictedIdentificationSEPA1 extends TextValue {
	private static final long serialVersionUID = 1L;

	public RestrictedIdentificationSEPA1(String value) {
		super(value);
	}

	public RestrictedIdentificationSEPA1() {
		super();
	}

	/**
	 * Each character is a letter, a digit or a mark from the bracketed class, such as +, / or
	 * space; for example REF-7/A fits.
	 */
	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
