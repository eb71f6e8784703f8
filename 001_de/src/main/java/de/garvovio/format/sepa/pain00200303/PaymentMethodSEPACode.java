/*
 * Text value that, after the inherited endElement has run, accepts only the codes listed in
 * ALLOWED_VALUES and raises a SAXParseException carrying the parser's locator otherwise.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethodSEPACode extends TextValue {

	private static final long serialVersionUID = 1L;

	public PaymentMethodSEPACode(String value) {
		super(value);
	}

	public PaymentMethodSEPACode() {}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	
	static {
		// The HashSet lookup is exact and case-sensitive, so "DD" passes but "dd" or " DD" is
		// rejected.
		ALLOWED_VALUES.add("DD");
		ALLOWED_VALUES.add("TRF");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// A null value also fails here, because the HashSet holds no null, and the message then
		// reads "Value 'null' not allowed".
		if(!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
