/*
 * Text element of two or three digits, checked against PATTERN when its closing tag is parsed.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Min2Max3NumericText extends TextValue {
    private static final long serialVersionUID = 1L;

    public Min2Max3NumericText(String value) {
		super(value);
	}

	public Min2Max3NumericText() {
		// Default constructor for Parser
	}

	/**
	 * Taken as the whole string, 42 and 123 fit, while 7, 1234 and 4a do not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{2,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextParser) parser).checkPattern(PATTERN);
	}
}
