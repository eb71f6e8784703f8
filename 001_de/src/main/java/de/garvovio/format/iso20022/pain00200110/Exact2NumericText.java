/*
 * Text value that must be exactly two digits, checked against a regular expression when parsing of
 * the element ends.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies a numeric string with a fixed length of 2.
 *
 */
public class Exact2NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Exact2NumericText(String value) {
		super(value);
	}

	public Exact2NumericText() {
		super();
	}

	// validation pattern
	private static final Pattern PATTERN = Pattern.compile("[0-9]{2}");

	/**
	 * Casts the parser to TextValue.TextParser, so any other parser type fails with
	 * ClassCastException. For example, 07 passes, while 7 or ab fails.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
