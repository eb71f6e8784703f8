/*
 * Text value matching an optional single plus sign followed by one to fifteen digits, so "+123"
 * and "123" match while "-1" and "+" do not.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15PlusSignedNumericText extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public Max15PlusSignedNumericText(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public Max15PlusSignedNumericText() {
	}

	/**
	 * The sign is outside the digit count: "+" plus fifteen digits gives sixteen characters and
	 * still matches.
	 */
	private static final Pattern PATTERN = Pattern.compile("[+]{0,1}[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base check runs first. The cast requires a TextValue.TextParser and throws
		// ClassCastException otherwise.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
