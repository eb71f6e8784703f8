/*
 * A text value restricted to eight fixed codes, which are checked once the element closes during
 * parsing. Any other text throws a SAXParseException.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p style="margin-top:0">Definition:</p>
 * Different types of reading of the card data material.
 */
public class CardDataReading1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values passed here are not compared with the allowed codes; only endElement runs that check.
	 */
	public CardDataReading1Code(String value) {
		super(value);
	}
	
	public CardDataReading1Code() {}
	
	/**
	 * Sized for its eight entries. Lookup uses String equality, so it is exact and case-sensitive.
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
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Must run before the membership test so that value holds the parsed text. A null value is
		// not in the set and throws.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
