/*
 * Holds an institution-assigned identifier text and checks it against PATTERN once the element
 * ends.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Identification number assigned by an institution.
 */
public class RestrictedPersonIdentifierSEPA extends TextValue {
	
	private static final long serialVersionUID = 1L;
	
	public RestrictedPersonIdentifierSEPA(String value) {
		super(value);
	}
	
	public RestrictedPersonIdentifierSEPA() {
		// Default constructor
	}
	
	/**
	 * Requires two letters, two digits, three more and then 1 to 28 further letters, digits or
	 * listed punctuation: 8 to 35 characters, no spaces; "AB12XYZ1" is the shortest shape that
	 * fits.
	 */
	private static final Pattern PATTERN = Pattern.compile("[a-zA-Z]{2,2}[0-9]{2,2}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){3,3}([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|']){1,28}");
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		((TextValue.TextParser)parser).checkPattern(PATTERN);
	}
}
