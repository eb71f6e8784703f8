/*
 * Country code value type: on element end it hands PATTERN to the parser's checkPattern, then lets
 * the base class finish.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CountryCode(String value) {
		super(value);
	}

	@Deprecated
	public CountryCode() {
	}

	/**
	 * Describes two uppercase ASCII letters, e.g. "DE" fits and "de" does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
		// Runs after the pattern check, which requires the parser to be a
		// TextValue.DelegatingParser, or the cast throws ClassCastException.
		super.endElement(parser);
	}
}
