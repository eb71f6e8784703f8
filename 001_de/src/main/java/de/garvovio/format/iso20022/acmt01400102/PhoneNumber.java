/*
 * Telephone-number text element that, after the base end-of-element handling, checks its text
 * against this pattern: a plus sign, one to three digits, a hyphen, then 1 to 30 digits,
 * parentheses, plus signs or hyphens (for example +1-555).
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public PhoneNumber(String value) {
		super(value);
	}

	public PhoneNumber() { }

	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
