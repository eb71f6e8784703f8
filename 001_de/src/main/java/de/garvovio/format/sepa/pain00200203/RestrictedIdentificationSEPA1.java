/*
 * Text value checked against a pattern after the superclass finishes its end-of-element step.
 */
package de.garvovio.format.sepa.pain00200203;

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
	}
	
	private static final Pattern PATTERN;
	static {
		// Accepts 1 to 35 characters drawn from letters, digits, space and the listed punctuation.
		// For example, 'Ref 12/AB' has 9 allowed characters.
		PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");		
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
