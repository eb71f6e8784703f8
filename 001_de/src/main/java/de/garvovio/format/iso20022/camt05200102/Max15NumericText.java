/*
 * Text value that must match the pattern of one to fifteen decimal digits, so "007" matches while
 * "", "-1" or sixteen digits do not.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public Max15NumericText(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public Max15NumericText() {
	}

	/**
	 * Compiled once and shared by all instances.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// After the base check, the parser is cast to TextValue.TextParser, which throws
		// ClassCastException for any other parser type.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
