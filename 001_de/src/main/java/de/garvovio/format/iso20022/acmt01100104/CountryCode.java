/*
 * A text value that, once the base class has ended the element, is checked against the pattern of
 * two upper-case letters A to Z, so "DE" passes while "de" or "D1" fails.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class CountryCode extends TextValue {
	private static final long serialVersionUID = 1L;
	public CountryCode(String value) {
		super(value);
	}
	public CountryCode() {}
	
	private static final Pattern PATTERN = Pattern.compile("[A-Z]{2,2}");
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
