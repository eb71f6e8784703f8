package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

/**
 * Specifies the type of communication method to use when corresponding with the account owner / account contact.
 *
 */
public class CommunicationMethod3Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public CommunicationMethod3Code(String value) {
		super(value);
	}

	public CommunicationMethod3Code() {
	}
	
	/* CodeSet:
EMAL email
FAXI fax
FILE file
ONLI online
PHON phone
POST post
 */
	private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(
		6);
	static {
	// Same codes as CommunicationMethod2Code plus PHON; a PHON value read through that class
	// fails.
	ALLOWED_VALUES.add("EMAL"); //email
	ALLOWED_VALUES.add("FAXI"); //fax
	ALLOWED_VALUES.add("FILE"); //file
	ALLOWED_VALUES.add("ONLI"); //online
	ALLOWED_VALUES.add("PHON"); //phone
	ALLOWED_VALUES.add("POST"); //post
}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Matching is exact and case-sensitive; a null value also fails, since the set holds no
		// null.
		if (!ALLOWED_VALUES.contains(value))
	throw new org.xml.sax.SAXParseException("Value '" + this.value
		+ "' not allowed", parser.getLocator());
	}
}
