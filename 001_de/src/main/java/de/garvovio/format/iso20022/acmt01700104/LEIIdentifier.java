package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Global identification of a legal or natural person's identity by means of a
 * Legal Entity Identifier. Pattern: [A-Z0-9]{18,18}[0-9]{2,2}
 *
 */
public class LEIIdentifier extends TextValue {
	private static final long serialVersionUID = 1L;

	public LEIIdentifier(String value) {
		super(value);
	}

	public LEIIdentifier() {
	}

	/**
	 * Fixes the length at 20: eighteen uppercase letters or digits, then two digits. Lowercase
	 * letters fail, and there is no separate length check.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{18,18}[0-9]{2,2}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
