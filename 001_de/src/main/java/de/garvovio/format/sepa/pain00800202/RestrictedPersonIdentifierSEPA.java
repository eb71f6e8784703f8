package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Restricted Person Identifier
 */
public class RestrictedPersonIdentifierSEPA extends TextValue {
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
	public RestrictedPersonIdentifierSEPA(String value) {
		super(value);
	}

	/**
	 * Create empty object
	 */
	public RestrictedPersonIdentifierSEPA() {

	}

	/**
	 * Pattern
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");

	/**
	 * The pattern requires two letters, two digits, three allowed characters, then 1 to 28 more,
	 * so the length is 8 to 35. "DE12ABC1" is the shortest accepted form.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The text must be complete before it is matched. The parser must be a TextParser, or the
		// cast fails.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
