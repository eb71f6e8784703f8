/*
 * Validates alphanumeric text of one to four characters when its element closes.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies an alphanumeric string with a maximum length of 4 characters.
 * Pattern: [a-zA-Z0-9]{1,4}
 *
 */
public class Max4AlphaNumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max4AlphaNumericText(String value) {
		super(value);
	}

	public Max4AlphaNumericText() {
	}

	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{1,4}");

	/**
	 * The length tests run before the pattern. "ABCDE" fails with the maximum-length message and
	 * never reaches checkPattern, while "AB-1" passes the length tests and is left to the pattern.
	 * The cast requires a TextValue.TextParser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
