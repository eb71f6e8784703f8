/*
 * Text element of three or four digits, checked against PATTERN when its closing tag is parsed.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min3Max4NumericText extends TextValue {
    private static final long serialVersionUID = 1L;

    public Min3Max4NumericText(String value) {
		super(value);
	}

	public Min3Max4NumericText() {
		// Default constructor for Parser
	}

	/**
	 * Taken as the whole string, 123 and 1234 fit, while 12, 12345 and 12a do not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{3,4}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser) parser).checkPattern(PATTERN);
	}
}
