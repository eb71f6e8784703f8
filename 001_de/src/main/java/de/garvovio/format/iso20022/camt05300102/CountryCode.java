/*
 * Text value checked against a two-uppercase-letter pattern; "DE" fits, "de" does not.
 */
package de.garvovio.format.iso20022.camt05300102;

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
	}

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}"); 

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The later cast to TextValue.TextParser fails with ClassCastException for any other
		// parser type.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
