/*
 * Code value limited at parse time to 1 to 5 characters, checked after the base class has read the
 * element text.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExternalClearingSystemIdentification1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}
	
	public ExternalClearingSystemIdentification1Code() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// For example, "" fails here; "ABCDE" passes both checks, but "ABCDEF" fails the maximum
		// check.
		if (value.length() < 1)
			throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 5)
			throw new SAXException("Max length of 5 exeeded.");
	}
	
}
