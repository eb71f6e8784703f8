/*
 * Text value that must fit a pattern of an optional leading plus sign and one to fifteen ASCII
 * digits.
 */
package de.garvovio.format.iso20022.camt05200104;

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

	private static final Pattern PATTERN = Pattern.compile("[\\+]{0,1}[0-9]{1,15}");

	/**
	 * The cast needs the parser to be a TextValue.TextParser; "+42" and "42" fit the pattern,
	 * while "-42" does not, since the pattern has no minus sign.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
