/*
 * Text element value that, once its element ends, is checked against a pattern of four ASCII
 * letters or digits, such as AB12.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Exact4AlphaNumericText(String value) {
		super(value);
	}

	public Exact4AlphaNumericText() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class handles the element end first. The cast assumes a TextValue.TextParser
		// and throws ClassCastException for any other parser.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
