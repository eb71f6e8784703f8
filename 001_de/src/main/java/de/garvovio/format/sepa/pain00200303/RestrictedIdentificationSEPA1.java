/*
 * Text value that PATTERN limits to 1 to 35 characters taken from letters, digits, space and a
 * fixed set of punctuation.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedIdentificationSEPA1 extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public RestrictedIdentificationSEPA1(String value) {
		super(value);
	}

	public RestrictedIdentificationSEPA1() {}

	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");
	
	protected void endElement(ElementParser p) throws SAXException {
		// super.endElement runs first so the parsed text is in place; the parser is then cast to
		// TextValue.TextParser, so the parser passed in must be of that type.
		super.endElement(p);
		((TextValue.TextParser)p).checkPattern(PATTERN);
	}

}
