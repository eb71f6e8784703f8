/*
 * Validates a numeric text of one to three digits when its element closes.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies a numeric string with a maximum length of 3 digits. Pattern:
 * [0-9]{1,3}
 *
 */
public class Max3NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max3NumericText(String value) {
		super(value);
	}

	public Max3NumericText() {
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,3}");

	/**
	 * The pattern alone enforces the length: "42" fits, while "" and "1234" fall outside it. The
	 * cast requires the parser to be a TextValue.TextParser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
