/*
 * A code text that is accepted only if, once its element ends, it equals one of the two entries in
 * ALLOWED_VALUES.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InterestType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public InterestType1Code(String value) {
		super(value);
	}
	
	public InterestType1Code() {
		super();
	}
	
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(2);
	
	static {
		ALLOWED_VALUES.add("INDY");
		ALLOWED_VALUES.add("OVRN");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The lookup is exact and case-sensitive, so 'indy' or 'INDY ' with a trailing space
		// raises a SAXParseException that carries the parser's location.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}

}
