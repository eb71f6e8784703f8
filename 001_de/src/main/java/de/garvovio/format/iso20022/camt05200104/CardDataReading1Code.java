/*
 * A card data reading code accepted only if it is one of eight fixed values, checked when its
 * element closes during parsing. Any other value makes endElement throw a SAXParseException.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CardDataReading1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public CardDataReading1Code(String value) {
		super(value);
	}
	
	public CardDataReading1Code() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement has filled value; the exception carries the parser's locator
		// so the failing position in the document can be reported.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
	
	/**
	 * Capacity 8 matches the eight codes added below; lookups are exact and case-sensitive, and a
	 * null value is rejected.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(8);
	
	static {
		ALLOWED_VALUES.add("BRCD");
		ALLOWED_VALUES.add("CICC");
		ALLOWED_VALUES.add("CTLS");
		ALLOWED_VALUES.add("DFLE");
		ALLOWED_VALUES.add("ECTL");
		ALLOWED_VALUES.add("MGST");
		ALLOWED_VALUES.add("PHYS");
		ALLOWED_VALUES.add("TAGC");
	}
}
