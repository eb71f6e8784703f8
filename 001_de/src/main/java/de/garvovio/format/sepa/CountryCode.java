/*
 * Wraps a country code element whose parser, when the element ends, accepts the text only if it is
 * exactly two uppercase ASCII letters.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

@SuppressWarnings("javadoc")
public class CountryCode extends TextValue {
    private static final long serialVersionUID = 1L;

    public CountryCode(String value) {
	super(value);
    }

    public static class Parser extends TextParser {
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected BaseElement endElement() throws SAXException {
	    this.checkPattern(PATTERN);

	    return new CountryCode(this.sb.toString());
	}
    }
}
