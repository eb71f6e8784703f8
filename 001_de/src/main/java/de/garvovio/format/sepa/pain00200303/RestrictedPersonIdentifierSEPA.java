/*
 * Text value whose PATTERN needs two letters, two digits, then three characters and then 1 to 28
 * more, all drawn from letters, digits and a fixed punctuation set, which gives 8 to 35 characters
 * in all.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentifierSEPA extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public RestrictedPersonIdentifierSEPA(String value) {
		super(value);
	}

	public RestrictedPersonIdentifierSEPA() {}

	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");

	protected void endElement(ElementParser p) throws SAXException {
		// The text must be set by super.endElement before the cast parser checks it; for example
		// AB12XYZ0001 is 2 letters, 2 digits, XYZ and 4 more characters, 11 in all, and fits.
		super.endElement(p);
		((TextValue.TextParser)p).checkPattern(PATTERN);
	}

}
