/*
 * Code text value limited to 1 to 4 characters, checked when the element ends, after the base
 * class has collected the text.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBankTransactionDomain1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalBankTransactionDomain1Code(String value) {
		super(value);
	}
	
	public ExternalBankTransactionDomain1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// An empty element fails the minimum check, and "ABCDE", at five characters, fails the
		// maximum check.
		if(value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if(value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
}
