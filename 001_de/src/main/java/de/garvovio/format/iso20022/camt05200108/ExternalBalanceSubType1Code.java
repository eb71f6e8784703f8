/*
 * Code value whose only check is its length. Once TextValue has finished the text, a length under
 * 1 or over 4 throws a SAXParseException at the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

@SuppressWarnings("all")
public class ExternalBalanceSubType1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public ExternalBalanceSubType1Code(String value) { super(value); }
	public ExternalBalanceSubType1Code() { }
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length()<1) throw new SAXParseException("Min length of " + 1 + " undershoot.",parser.getLocator());
		// A five-character value fails this check, and lengths 1 through 4 are accepted.
		if (value.length()>4) throw new SAXParseException("Max length of " + 4 + " exeeded.",parser.getLocator());
	}
}
