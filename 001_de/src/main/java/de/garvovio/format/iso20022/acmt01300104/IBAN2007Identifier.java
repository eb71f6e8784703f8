/*
 * Checks parsed text against an identifier pattern of 5 to 34 characters when the element closes.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class IBAN2007Identifier extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * The pattern is two uppercase letters, two digits, then 1 to 30 letters or digits, where
	 * lowercase is accepted; "AB12c" passes and "ab12c" fails.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}[0-9]{2,2}[a-zA-Z0-9]{1,30}");

	public IBAN2007Identifier(String value) {
		super(value);
	}

	public IBAN2007Identifier() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
