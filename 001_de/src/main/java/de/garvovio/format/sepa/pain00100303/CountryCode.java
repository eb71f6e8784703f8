/*
 * Text value for a country code, checked against a pattern once its text is read.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CountryCode(String value) {
		super(value);
	}

	public CountryCode() {
		super();
	}
	
	/**
	 * Two upper-case ASCII letters: 'DE' fits, but 'de' does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
