/*
 * Text value that must be exactly four ASCII letters or digits, checked against a regular
 * expression when parsing of the element ends.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies an alphanumeric string with a fixed length of 4.
 *
 */
public class Exact4AlphaNumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Exact4AlphaNumericText(String value) {
		super(value);
	}

	public Exact4AlphaNumericText() {
		super();
	}

	// validation pattern
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");

	/**
	 * Casts the parser to TextValue.TextParser, so any other parser type fails here. A1b2 passes,
	 * while AB-1 fails because of the hyphen.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
