/*
 * A text value of one to three decimal digits, so for example "7" and "042" fit the pattern.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max3NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max3NumericText(String value) {
		super(value);
	}

	public Max3NumericText() {
	}

	// [0-9]{1,3}
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Comes after super.endElement so the full text is checked, and the cast assumes the
		// parser passed in is a TextValue.TextParser.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
