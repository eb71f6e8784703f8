/*
 * Wraps a short restricted identifier text. Its parser condenses the element text, checks it
 * against PATTERN and returns the wrapped value.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentification1 extends TextValue {

    private static final long serialVersionUID = 1L;

	public RestrictedIdentification1(String text) {
		super(text);
	}

	public static class Parser extends TextParser {
	    /**
	     * Allows 1 to 35 letters, digits or the listed punctuation, with no blanks.
	     */
	    private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,35}");

		@Override
		protected BaseElement endElement() throws SAXException {
			String val = getCondensed();		

			checkPattern(PATTERN);

			return new RestrictedIdentification1(val);
		}
	}
}
