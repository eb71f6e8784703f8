/*
 * Text value whose parsed content is checked against a digits-only pattern when the element ends.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15NumericText(String information) {
		super(information);
	}

	public Max15NumericText() {
		super();
	}

	/**
	 * Read as a whole-string match, this accepts 1 to 15 ASCII digits: 42 fits, while 4.2 and a
	 * 16-digit string do not.
	 */
	static private final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");

	protected void endElement(ElementParser parser) throws SAXException {
		// The cast that follows requires the parser to be a TextValue.TextParser; any other parser
		// type throws ClassCastException.
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
