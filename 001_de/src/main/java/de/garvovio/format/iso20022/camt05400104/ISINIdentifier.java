/*
 * Holds a text value that, once its element ends during parsing, is checked against a pattern of
 * exactly twelve characters drawn from A to Z and 0 to 9.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ISINIdentifier extends TextValue {

	private static final long serialVersionUID = 1L;

	public ISINIdentifier(String value) {
		super(value);
	}

	public ISINIdentifier() {
	}

	/**
	 * {12,12} is the same as {12}; uppercase letters and digits only, so for example AB1234567890
	 * fits the pattern, while lowercase ab1234567890 or an eleven-character value does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{12,12}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class finishes its own end handling first, then the parser is cast to
		// TextValue.TextParser, so this method requires that parser type, and the pattern is
		// checked.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
