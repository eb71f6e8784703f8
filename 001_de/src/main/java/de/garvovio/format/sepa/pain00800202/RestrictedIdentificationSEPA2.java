package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Restricted Identification 2
 */
public class RestrictedIdentificationSEPA2 extends TextValue {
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
	public RestrictedIdentificationSEPA2(String value) {
		super(value);
	}

	/**
	 * Create empty object
	 */
	public RestrictedIdentificationSEPA2() {

	}

	/**
	 * Pattern
	 */
	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,35}");

	/**
	 * The pattern is the same as in RestrictedIdentificationSEPA1 but without the space, so "AB
	 * 12" is rejected here.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class completes the text before it is matched. The parser must be a TextParser,
		// or the cast throws ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
