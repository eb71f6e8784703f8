/*
 * Text value that accepts only the code RJCT, checked once the element's text has been read.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TransactionIndividualStatusCodeSEPA extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public TransactionIndividualStatusCodeSEPA(String value) {
		super(value);
	}

	public TransactionIndividualStatusCodeSEPA() {}

	private static final HashSet<String> ALLOWED_VALUES = new  HashSet<String>(1);
	static {
		ALLOWED_VALUES.add("RJCT");
	}
	
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		// super.endElement runs first so value is set; the match is exact, so rjct, PART or any
		// other string raises a SAXParseException carrying the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", p.getLocator());
		}
	}

}
