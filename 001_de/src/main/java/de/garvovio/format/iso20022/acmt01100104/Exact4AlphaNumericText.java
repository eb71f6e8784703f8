/*
 * A text value that, after the base class ends the element, is checked against a run of exactly
 * four ASCII letters or digits. "AB12" passes, while "AB1" or "AB-1", which hold no such run,
 * fail.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class Exact4AlphaNumericText extends TextValue {
	private static final long serialVersionUID = 1L;
	public Exact4AlphaNumericText(String value) {
		super(value);
	}
	public Exact4AlphaNumericText() {}
	
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z0-9]{4}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
