/*
 * Code value checked by length alone once its element ends. After TextValue's endElement completes
 * the value, a length outside the range 1 to 4 throws a SAXParseException at the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

@SuppressWarnings("all")
public class ExternalBankTransactionSubFamily1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public ExternalBankTransactionSubFamily1Code(String value) { super(value); }
	public ExternalBankTransactionSubFamily1Code() { }
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length()<1) throw new SAXParseException("Min length of " + 1 + " undershoot.",parser.getLocator());
		// For example, "ABC" passes both checks, while "ABCDE" has length 5 and fails here.
		if (value.length()>4) throw new SAXParseException("Max length of " + 4 + " exeeded.",parser.getLocator());
	}
}
