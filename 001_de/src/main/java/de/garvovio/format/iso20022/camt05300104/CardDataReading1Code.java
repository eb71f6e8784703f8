/*
 * A text code limited to eight fixed values. The check runs when the element ends during parsing.
 */
package de.garvovio.format.iso20022.camt05300104;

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
		super();
	}

	/**
	 * super.endElement fills value first, then the lookup runs. For example, "CTLS" passes, while
	 * "ctls" or "CTL" throws a SAXParseException at the parser's location.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

	/**
	 * The static block fills this set when the class loads, before any endElement call can use it.
	 * Capacity 8 matches the eight codes added.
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
