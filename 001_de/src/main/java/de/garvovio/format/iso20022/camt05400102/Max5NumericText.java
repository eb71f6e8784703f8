/*
 * Text value whose parsed content is checked against a pattern of one to five digits.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max5NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Describes one to five characters from 0 to 9 with no sign or point; leading zeros fit, as in
	 * 00042.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,5}");

	public Max5NumericText(String value) {
		super(value);
	}

	public Max5NumericText() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
