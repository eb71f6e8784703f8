/*
 * A text value restricted to a fixed list of unit-of-measure codes. After the superclass finishes
 * handling the element, endElement rejects any value not in the list with a SAXParseException that
 * carries the parser's location.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the quantity (volume or mass) unit by which a price applies.
 */
public class UnitOfMeasure1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public UnitOfMeasure1Code(String value) {
		super(value);
	}

	public UnitOfMeasure1Code() {
	}


	/**
	 * code list as hashset for fast lookups
	 */
	@SuppressWarnings("hiding")
	private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(35);
	static {
		// The set holds 35 codes, the same number given as its initial capacity, and is filled
		// once when the class loads.
		ALLOWED_VALUES.add("ACRE");
		ALLOWED_VALUES.add("ARES");
		ALLOWED_VALUES.add("CELI");
		ALLOWED_VALUES.add("CMET");
		ALLOWED_VALUES.add("FOOT");
		ALLOWED_VALUES.add("GBGA");
		ALLOWED_VALUES.add("GBOU");
		ALLOWED_VALUES.add("GBPI");
		ALLOWED_VALUES.add("GBQA");
		ALLOWED_VALUES.add("GRAM");
		ALLOWED_VALUES.add("HECT");
		ALLOWED_VALUES.add("INCH");
		ALLOWED_VALUES.add("KILO");
		ALLOWED_VALUES.add("KMET");
		ALLOWED_VALUES.add("LITR");
		ALLOWED_VALUES.add("METR");
		ALLOWED_VALUES.add("MILE");
		ALLOWED_VALUES.add("MILI");
		ALLOWED_VALUES.add("MMET");
		ALLOWED_VALUES.add("PIEC");
		ALLOWED_VALUES.add("PUND");
		ALLOWED_VALUES.add("SCMT");
		ALLOWED_VALUES.add("SMET");
		ALLOWED_VALUES.add("SMIL");
		ALLOWED_VALUES.add("SQFO");
		ALLOWED_VALUES.add("SQIN");
		ALLOWED_VALUES.add("SQKI");
		ALLOWED_VALUES.add("SQMI");
		ALLOWED_VALUES.add("SQYA");
		ALLOWED_VALUES.add("TONS");
		ALLOWED_VALUES.add("USGA");
		ALLOWED_VALUES.add("USOU");
		ALLOWED_VALUES.add("USPI");
		ALLOWED_VALUES.add("USQA");
		ALLOWED_VALUES.add("YARD");
	}


	/**
	 * checks allowed values
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The membership check runs only after the superclass step has finished.
		super.endElement(parser);

		// HashSet lookup is exact and case-sensitive: "KILO" passes, while "Kilo" or "KG" throws;
		// a null value also fails, because the set holds no null.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
	
}
