/*
 * Text element restricted to a fixed set of 35 four-letter unit codes. After the inherited
 * end-of-element handling, the value is checked against ALLOWED_VALUES, and parsing fails if it is
 * absent.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class UnitOfMeasure1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public UnitOfMeasure1Code(String value) {
		super(value);
	}

	public UnitOfMeasure1Code() {
	}



	/**
	 * Filled once in the static block and only read afterwards. The lookup is exact and
	 * case-sensitive, so 'acre' is rejected while 'ACRE' passes.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(35);

	static {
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
	 * This check sits in endElement, not in the constructors, and it reads value only after the
	 * inherited step has run.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
	        // The locator ties the error to the parser's current position in the input, and the
	        // message quotes the rejected value.
	        throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
