/*
 * Text element of 8 to 28 digits, checked against PATTERN when its closing tag is parsed.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min8Max28NumericText extends TextValue {
    private static final long serialVersionUID = 1L;

    public Min8Max28NumericText(String value) {
		super(value);
	}

	public Min8Max28NumericText() {
		// Default constructor for Parser
	}

	/**
	 * Taken as the whole string, 12345678 (eight digits) fits, 1234567 is one short, and any
	 * letter or space fails.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{8,28}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser) parser).checkPattern(PATTERN);
	}
}
