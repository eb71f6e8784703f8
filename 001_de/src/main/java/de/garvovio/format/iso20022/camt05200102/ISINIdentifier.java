/*
 * Holds a text value that must match a fixed pattern of exactly twelve characters, each an
 * uppercase letter A to Z or a digit 0 to 9, such as a twelve-digit string; lowercase letters or
 * eleven characters do not match.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ISINIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public ISINIdentifier(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public ISINIdentifier() {
	}

	/**
	 * Compiled once and shared by all instances; Pattern objects are immutable, so sharing needs
	 * no locking.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{12,12}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base check runs first, then the parser is cast to TextValue.TextParser, so a parser
		// of any other type makes the cast throw ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
