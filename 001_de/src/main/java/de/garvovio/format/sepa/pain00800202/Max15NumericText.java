/*
 * Numeric text element of up to 15 digits, checked against a regular expression through the
 * parser, which must be a TextParser, when the element ends.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.TextValue.TextParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Max15NumericText extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max15NumericText(String value) {
		super(value);
	}

	public Max15NumericText() {
	}
	
	/**
	 * One to fifteen characters 0-9: "42" fits, but "" and sixteen digits do not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[0-9]{1,15}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		((TextParser)parser).checkPattern(PATTERN);
	}

}
