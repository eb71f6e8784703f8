/*
 * Numeric text element that is checked after parsing against a pattern of one to fifteen ASCII
 * digits.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}

		public Max15NumericText() {
	}

	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
	/**
	 * Requires parser to be a TextValue.TextParser, since the check casts it; any other
	 * ElementParser would throw a ClassCastException.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}

}
