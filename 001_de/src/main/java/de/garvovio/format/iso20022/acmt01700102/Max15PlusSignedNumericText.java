package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies a numeric string with a maximum length of 15 digits, possibly with a
 * leading plus sign. Pattern: [\+]{0,1}[0-9]{1,15}
 *
 */
public class Max15PlusSignedNumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max15PlusSignedNumericText(String value) {
		super(value);
	}

	public Max15PlusSignedNumericText() {
	}

	/**
	 * An optional plus, then one to fifteen digits, so at most 16 characters. A lone "+", a minus
	 * sign, spaces or a decimal point fail.
	 */
	private static final Pattern PATTERN = Pattern.compile("[\\+]{0,1}[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
