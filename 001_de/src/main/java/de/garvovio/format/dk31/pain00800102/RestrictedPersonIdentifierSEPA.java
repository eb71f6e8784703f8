package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Identifier of a restricted private identification.
 *
 * <pre>
 * Two-letter country code + two check digits + three characters
 * + 1 to 28 further characters.
 * </pre>
 */
public class RestrictedPersonIdentifierSEPA extends TextValue {
	private static final long serialVersionUID = 1L;

	public RestrictedPersonIdentifierSEPA(String value) {
		super(value);
	}

	public RestrictedPersonIdentifierSEPA() {
		super();
	}

	/**
	 * Length runs from 8 (2+2+3+1) to 35 (2+2+3+28) characters. The leading letters may be lower
	 * case, and no space is allowed anywhere.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
