/*
 * Text identifier of one to thirty ASCII letters or digits, checked against a pattern once parsing
 * of the element ends.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class BBANIdentifier extends TextValue {

	private static final long serialVersionUID = 1L;

	public BBANIdentifier(String value) {
		super(value);
	}

	public BBANIdentifier() {
		super();
	}

	/**
	 * A 31-character value or one with a space or hyphen does not fit this pattern.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
