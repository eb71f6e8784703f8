/*
 * A country code element whose text must fit two uppercase letters once the parent's end handling
 * is done.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CountryCode(final String value) {
		super(value);
	}

	public CountryCode() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// The cast below requires a TextParser. 'DE' fits the pattern, while 'de' or 'D' does not.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
