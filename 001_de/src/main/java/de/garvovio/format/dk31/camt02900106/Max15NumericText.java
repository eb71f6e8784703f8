/*
 * Holds a numeric text; endElement has the parser, cast to TextValue.TextParser, check the value
 * against PATTERN after the base handling.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * [0-9] covers only the ASCII digits 0 to 9, and {1,15} allows one to fifteen of them.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
