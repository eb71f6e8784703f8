/*
 * Text value type that checks the parsed text against PATTERN after the base class's endElement.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {
	private static final long serialVersionUID = 1;
	
	public PhoneNumber(String value) {
		super(value);
	}
	
	public PhoneNumber() {
	}
	
	/**
	 * The pattern is a plus, 1 to 3 digits, a hyphen, then 1 to 30 digits, parentheses, plus signs
	 * or hyphens. For example, +12-345(6)7 fits.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
