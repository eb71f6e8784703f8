/*
 * Text value that must match the pattern of one to five decimal digits, so "00042" matches while
 * "", "123456" or "1a" do not.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max5NumericText extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public Max5NumericText(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public Max5NumericText() {
	}

	/**
	 * Compiled once and shared by all instances.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,5}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// After the base check, the parser is cast to TextValue.TextParser, which throws
		// ClassCastException for any other parser type.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
