/*
 * Wraps an identifier text. Its parser condenses the element text, checks it against PATTERN and
 * returns the wrapped value.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentification3 extends TextValue {

    private static final long serialVersionUID = 1L;

	public RestrictedIdentification3(String text) {
		super(text);
	}

	public static class Parser extends TextParser {
	    /**
	     * Two letters, two digits, then 3 plus 1 to 28 alphanumerics, giving 8 to 35 characters,
	     * for example "DE12ABC1".
	     */
	    private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}[a-zA-Z0-9]{3,3}[a-zA-Z0-9]{1,28}");

		@Override
		protected BaseElement endElement() throws SAXException {
			String val = getCondensed();		

			checkPattern(PATTERN);

			return new RestrictedIdentification3(val);
		}
	}
}
