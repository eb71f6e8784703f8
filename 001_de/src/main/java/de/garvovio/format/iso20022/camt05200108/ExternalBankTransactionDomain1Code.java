/*
 * Code value that is checked only by length. After TextValue's endElement has completed the value,
 * a length below 1 or above 4 throws a SAXParseException that carries the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

@SuppressWarnings("all")
public class ExternalBankTransactionDomain1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public ExternalBankTransactionDomain1Code(String value) { super(value); }
	public ExternalBankTransactionDomain1Code() { }
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length()<1) throw new SAXParseException("Min length of " + 1 + " undershoot.",parser.getLocator());
		// The upper bound is inclusive: length 4 passes and length 5 is rejected.
		if (value.length()>4) throw new SAXParseException("Max length of " + 4 + " exeeded.",parser.getLocator());
	}
}
