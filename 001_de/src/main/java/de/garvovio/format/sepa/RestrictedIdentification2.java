/*
 * Wraps a restricted identifier text. The parser condenses the element text, checks it against
 * PATTERN and returns the wrapped value.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentification2 extends TextValue {

    private static final long serialVersionUID = 1L;

	public RestrictedIdentification2(String text) {
		super(text);
	}

	public static class Parser extends TextParser {
	    /**
	     * Uses the same character set as RestrictedIdentification1 plus the blank, still 1 to 35
	     * characters.
	     */
	    private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

		@Override
		protected BaseElement endElement() throws SAXException {
			String val = getCondensed();		

			checkPattern(PATTERN);

			return new RestrictedIdentification2(val);
		}
	}
}
