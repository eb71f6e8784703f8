/*
 * A numeric text of one to fifteen digits that may carry one leading plus sign, such as "+42"; a
 * minus sign is not in the pattern.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15PlusSignedNumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max15PlusSignedNumericText(String value) {
		super(value);
	}

	public Max15PlusSignedNumericText() {
	}

	// [\+]{0,1}[0-9]{1,15}
	private static final Pattern PATTERN = Pattern.compile("[\\+]{0,1}[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The pattern check waits for super.endElement, and the cast means a parser of any other
		// type raises ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
