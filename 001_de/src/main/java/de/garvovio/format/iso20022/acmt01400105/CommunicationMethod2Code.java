package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

/**
 * Specifies the type of communication method to use when corresponding with the account owner / account contact.
 *
 */
public class CommunicationMethod2Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public CommunicationMethod2Code(String value) {
		super(value);
	}

	public CommunicationMethod2Code() {
	}
	
	/* CodeSet:
EMAL email
FAXI fax
FILE file
ONLI online
POST post
 */
	private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(
		5);
	static {
	// Codes are matched case-sensitively, so "emal" is rejected; the set is sized for these five
	// entries.
	ALLOWED_VALUES.add("EMAL"); //email
	ALLOWED_VALUES.add("FAXI"); //fax
	ALLOWED_VALUES.add("FILE"); //file
	ALLOWED_VALUES.add("ONLI"); //online
	ALLOWED_VALUES.add("POST"); //post
}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Any value outside the five codes, null included, ends parsing with an error at the
		// parser's current location.
		if (!ALLOWED_VALUES.contains(value))
	throw new org.xml.sax.SAXParseException("Value '" + this.value
		+ "' not allowed", parser.getLocator());
	}
}
