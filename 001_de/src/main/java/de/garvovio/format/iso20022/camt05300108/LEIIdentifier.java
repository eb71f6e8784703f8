/*
 * A text value that must fit a 20-character identifier pattern, checked when the element closes.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class LEIIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public LEIIdentifier(String value) {
		super(value);
	}

	public LEIIdentifier() {
	}

	/**
	 * Eighteen upper-case letters or digits followed by two digits, twenty characters in all.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
