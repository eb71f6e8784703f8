/*
 * Holds a credit/debit indicator and, once parsing ends, rejects any text other than "CRDT" or
 * "DBIT". The lookup is case-sensitive, so "crdt" fails with a SAXParseException that carries the
 * parser's current location.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

public class CreditDebitCode extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public CreditDebitCode(String value)
	{
		super(value);
	}

	public CreditDebitCode() {}	

	private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(2);

	static
	{
		ALLOWED_VALUES.add("CRDT");
		ALLOWED_VALUES.add("DBIT");
	}
	@Override
	protected void endElement(ElementParser parser) throws org.xml.sax.SAXException
	{
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new org.xml.sax.SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	
	}
}
