/*
 * Text element value that parsing accepts only when its length is 1 to 4 characters. Its content
 * is otherwise not checked.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBankTransactionFamily1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ExternalBankTransactionFamily1Code(String value) {
		super(value);
	}
	
	public ExternalBankTransactionFamily1Code() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass handling runs first, so the length checks see the value it leaves.
		super.endElement(parser);
		
		// Length 0 fails this check. Length 5 passes it and fails the next.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		} 
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}

}
