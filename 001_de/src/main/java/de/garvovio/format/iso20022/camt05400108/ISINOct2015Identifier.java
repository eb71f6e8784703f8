/*
 * Checks parsed ISIN text against a twelve-character pattern: two capital letters, nine capital
 * letters or digits, and a final digit, so "AB123456789C" fails on its last character.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ISINOct2015Identifier extends TextValue {
	private static final long serialVersionUID = 1L;

	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}[A-Z0-9]{9,9}[0-9]{1,1}");

	public ISINOct2015Identifier(String value) {
		super(value);
	}

	public ISINOct2015Identifier() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
