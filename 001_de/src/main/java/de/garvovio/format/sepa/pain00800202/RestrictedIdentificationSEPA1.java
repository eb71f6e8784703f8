package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Restricted Identification 1
 */
public class RestrictedIdentificationSEPA1 extends TextValue {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create new object with value
	 * 
	 * @param value
	 *            value for this element
	 */
	public RestrictedIdentificationSEPA1(String value) {
		super(value);
	}

	/**
	 * Create empty object
	 */
	public RestrictedIdentificationSEPA1() {

	}

	/**
	 * Pattern
	 */
	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

	/**
	 * The pattern allows 1 to 35 letters, digits, spaces and the listed punctuation, so "AB-12 /3"
	 * is accepted.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class completes the text before it is matched. The parser must be a TextParser,
		// or the cast throws ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
