/*
 * Text value that must fit a pattern of one to five ASCII digits, checked when its XML element
 * ends.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max5NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max5NumericText(String value) {
		super(value);
	}

	public Max5NumericText() {
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,5}");

	/**
	 * The cast needs the parser to be a TextValue.TextParser; "00123" fits the pattern, while
	 * "123456" has six digits, one more than it allows.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}

}
