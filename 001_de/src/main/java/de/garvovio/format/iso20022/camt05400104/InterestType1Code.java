/*
 * Text code element restricted to exactly two values, INDY and OVRN. Any other value fails the
 * parse when the element ends.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InterestType1Code
	extends TextValue {

	private static final long serialVersionUID = 1L;

	public InterestType1Code(String value) {
		super(value);
	}
	
	public InterestType1Code() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// HashSet.contains is case-sensitive, so "INDY" passes but "indy" throws. The exception
		// carries the parser's locator for the error position.
		if ( !ALLOWED_VALUES.contains(value) )
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}
	private static final java.util.HashSet<String> ALLOWED_VALUES;
	static {
		ALLOWED_VALUES = new java.util.HashSet<String>(2);
		ALLOWED_VALUES.add("INDY");
		ALLOWED_VALUES.add("OVRN");
	}
}
