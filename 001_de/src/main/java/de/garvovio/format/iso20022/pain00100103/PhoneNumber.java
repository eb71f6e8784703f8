/*
 * Phone number text that is checked after parsing against a pattern such as +49-89-1234567: a plus
 * sign, one to three digits, a hyphen, then 1 to 30 digits, parentheses, plus signs or hyphens.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {
	private static final long serialVersionUID = 1L;
	public PhoneNumber(String value) {
		super(value);
	}
	public PhoneNumber() {
	}
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
