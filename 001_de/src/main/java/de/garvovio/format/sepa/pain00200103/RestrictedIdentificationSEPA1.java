/*
 * Holds a text value and checks it against PATTERN once the element ends.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA1 extends TextValue {
	
	private static final long serialVersionUID = 1L;
	
	public RestrictedIdentificationSEPA1(String value) {
		super(value);
	}
	
	public RestrictedIdentificationSEPA1() {
		// Default constructor
	}
	
	/**
	 * Allows 1 to 35 characters, each a letter, digit, space or one of the listed punctuation
	 * marks; "AB-12/3" (7 characters) fits, a 36-character string does not.
	 */
	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
