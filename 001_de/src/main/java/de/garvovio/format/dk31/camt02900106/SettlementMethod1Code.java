/*
 * Holds a text value that must be one of four fixed codes. Any other value raises an error when
 * parsing of the element ends.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SettlementMethod1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	public SettlementMethod1Code(String value) {
		super(value);
	}
	public SettlementMethod1Code() {}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("CLRG");
		ALLOWED_VALUES.add("COVE");
		ALLOWED_VALUES.add("INDA");
		ALLOWED_VALUES.add("INGA");
	}

	@Override
	protected void endElement(ElementParser currentElement)
			throws SAXException {
		super.endElement(currentElement);
		// Matching is exact and case sensitive, so clrg fails while CLRG passes. The message
		// repeats the rejected value, and the exception carries the parser's locator.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '"+value+"' not allowed", currentElement.getLocator());
	}
	
}
