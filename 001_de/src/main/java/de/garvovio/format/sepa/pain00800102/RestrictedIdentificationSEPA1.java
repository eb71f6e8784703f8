/*
 * Holds a text value that, once its element has been read, must match a pattern of 1 to 35
 * characters made of letters, digits, the listed punctuation or spaces.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA1 extends TextValue {

	private static final long serialVersionUID = 1L;

	public RestrictedIdentificationSEPA1(String value) {
		super(value);
	}

	public RestrictedIdentificationSEPA1() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// The cast means this element must be read by a TextParser; any other ElementParser fails
		// here with a ClassCastException.
		TextParser textParser = (TextParser) p;
		textParser.checkPattern(PATTERN);
	}

}
