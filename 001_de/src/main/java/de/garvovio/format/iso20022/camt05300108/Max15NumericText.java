/*
 * A text value that must consist of one to fifteen decimal digits, with no sign or separator.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
	}

	// [0-9]{1,15}
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The check follows super.endElement so the text is complete, and the cast requires the
		// given parser to be a TextValue.TextParser.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
