/*
 * Text value checked against PATTERN when parsing ends; a value given to the constructor is not
 * checked here.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * A plus sign, 1 to 3 digits, a hyphen, then 1 to 30 of digits, parentheses, plus or hyphen;
	 * +49-301234 fits.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	public PhoneNumber(String value) {
		super(value);
	}

	public PhoneNumber() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
