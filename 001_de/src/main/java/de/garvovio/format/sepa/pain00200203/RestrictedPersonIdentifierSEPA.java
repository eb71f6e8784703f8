/*
 * Text value checked against an identifier pattern once the superclass end step has run.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentifierSEPA extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public RestrictedPersonIdentifierSEPA(String value) {
		super(value);
	}

	public RestrictedPersonIdentifierSEPA() {
	}
	
	private static final Pattern PATTERN;
	static {
		// Requires two letters, two digits, three characters from letters, digits and the listed
		// punctuation, then 1 to 28 more of the same, so lengths run from 8 to 35. 'AB12XYZ1' is
		// the shortest form that fits. Unlike the free-text pattern, no space is allowed.
		PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");		
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN );
	}
}
