/*
 * Text element value that, once its element ends, is checked against a pattern of three ASCII
 * digits, such as 042.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact3NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	public Exact3NumericText(String value) {
		super(value);
	}

	public Exact3NumericText() {
		super();
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{3}");

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class handles the element end first. The cast assumes a TextValue.TextParser
		// and throws ClassCastException for any other parser.
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
