/*
 * Validates a numeric text of one to five digits when its element closes.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Specifies a numeric string with a maximum length of 5 digits. Pattern:
 * [0-9]{1,5}
 *
 */
public class Max5NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max5NumericText(String value) {
		super(value);
	}

	public Max5NumericText() {
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,5}");

	/**
	 * Length is enforced only by the pattern: "12345" fits, while "" and "123456" do not. The cast
	 * requires the parser to be a TextValue.TextParser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
