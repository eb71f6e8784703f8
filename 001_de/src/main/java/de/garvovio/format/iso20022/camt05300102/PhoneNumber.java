/*
 * Text value holding a phone number; after the normal text handling at the end of the element, the
 * text must match PATTERN.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {

	private static final long serialVersionUID = 1L;

	public PhoneNumber(final String value) {
		super(value);
	}

	public PhoneNumber() {
		super();
	}

	/**
	 * Requires a plus sign, one to three digits and a hyphen, then 1 to 30 digits, parentheses,
	 * plus signs or hyphens. For example, +49-30-1234567 matches, while 49-301234 lacks the
	 * leading plus and does not.
	 */
	private static final java.util.regex.Pattern PATTERN = java.util.regex.Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
