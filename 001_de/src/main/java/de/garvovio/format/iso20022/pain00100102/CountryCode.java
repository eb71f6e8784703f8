/*
 * Text value for a country code: after the inherited endElement handling, the text is checked
 * against PATTERN through the parser's checkPattern.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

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
 * Two letters from A to Z: "DE" fits, while "de" or "D1" does not.
 */
private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The cast requires the parser passed in to be a TextValue.TextParser; any other parser
		// type causes a ClassCastException.
		super.endElement(parser);
		((de.garvovio.ebics.TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
