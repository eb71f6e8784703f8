/*
 * Individual status code restricted to a one-entry set and validated once its element ends.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class TransactionIndividualStatusCodeSEPA extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public TransactionIndividualStatusCodeSEPA(String value) {
		super(value);
	}

	public TransactionIndividualStatusCodeSEPA() {
	}
	
	private static final HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new HashSet<String>(1);
		ALLOWED_VALUES.add("RJCT");
	}

	@Override
    protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);	
		// The comparison is exact and case-sensitive: 'RJCT' passes, while 'rjct' or 'PDNG' throws
		// a SAXParseException pointing at the parser's current location.
		if (!ALLOWED_VALUES.contains(value)) throw new org.xml.sax.SAXParseException("Value '"+value+"' not allowed", parser.getLocator());;
	}
}
