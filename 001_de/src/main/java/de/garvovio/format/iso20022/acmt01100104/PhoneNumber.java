/*
 * A text value for a phone number that is checked against a pattern when its element closes, after
 * the base TextValue handling has run.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * 
 *                 Phone number expressed in a free format: +CountryCode-SubscriberNumber.
 *             
 */
public class PhoneNumber extends TextValue {

	private static final long serialVersionUID = 1L;

	public PhoneNumber(String value) {
		super(value);
	}

	/** Constructor used by parser */
	public PhoneNumber() {}

	/**
	 * Requires a plus sign, one to three digits, a hyphen, then 1 to 30 characters drawn from
	 * digits, parentheses, plus and hyphen. For example, "+49-30(123)4567" fits, while "+1234-5"
	 * has four digits where at most three may stand before the hyphen.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base handling runs first and the pattern check comes second. The cast below requires
		// the parser to be a TextValue.TextParser; any other parser causes a ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
