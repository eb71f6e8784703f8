/*
 * Identifier text whose content is checked against a character pattern when its element ends.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA1 extends TextValue {
	private static final long serialVersionUID = 1L;
	public RestrictedIdentificationSEPA1(String value) {
		super(value);
	}
	public RestrictedIdentificationSEPA1() {
	}
	
	/**
	 * Allows 1 to 35 characters: letters, digits, space and the punctuation listed. For example,
	 * "ABC-123/45" has ten characters, all in the set. The endElement cast requires the parser to
	 * be a TextValue.TextParser.
	 */
	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}"); 

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser) parser).checkPattern(PATTERN);
	}
}
