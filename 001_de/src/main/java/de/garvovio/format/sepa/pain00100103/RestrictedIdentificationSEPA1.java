/*
 * A reference text element of 1 to 35 characters drawn from letters, digits, space and the listed
 * punctuation; the check runs only in endElement while parsing, so text passed to the constructor
 * is not validated.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Referenzangabe
 *
 */
public class RestrictedIdentificationSEPA1 extends TextValue {
	private static final long serialVersionUID = 1L;

	public RestrictedIdentificationSEPA1(String text) {
		super(text);
	}
	public RestrictedIdentificationSEPA1() {}
	
	// String validation
	private static final Pattern PATTERN = Pattern.compile("([A-Za-z0-9]|[\\+|\\?|/|\\-|:|\\(|\\)|\\.|,|'| ]){1,35}");

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// The text is completed by the parent before the pattern check runs.
		super.endElement(ep);
		((TextValue.TextParser) ep).checkPattern(PATTERN);
	}
}
