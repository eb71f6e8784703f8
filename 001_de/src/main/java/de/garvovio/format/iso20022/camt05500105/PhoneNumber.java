/*
 * Text value type for phone numbers that rejects, once its element ends, text not matching an
 * international number pattern.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {

	private static final long serialVersionUID = 1L;

	public PhoneNumber(String s) {
		super(s);
	}

	public PhoneNumber() {
	}

	// "+" country code, "-", then the number
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	/**
	 * The pattern check runs after the base endElement; +49-30(123)45 passes, while 0049-301 fails
	 * for lacking the leading plus sign.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
