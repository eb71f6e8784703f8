/*
 * A text value that, after the usual text handling, checks its content against a phone-number
 * pattern.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class PhoneNumber extends TextValue {
	private static final long serialVersionUID = 1L;

	public PhoneNumber(String value) {
		super(value);
	}

	public PhoneNumber() {
		super();
	}

	/**
	 * Requires a plus sign, one to three digits, a hyphen, then one to thirty of digits,
	 * parentheses, plus or hyphen. "+49-301234" matches, while "+49301234" has no hyphen after the
	 * leading digits and fails.
	 */
	private static final Pattern PATTERN = Pattern.compile("\\+[0-9]{1,3}-[0-9()+\\-]{1,30}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The parent's text handling runs before the pattern check, which needs the parser cast to
		// TextValue.TextParser.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
