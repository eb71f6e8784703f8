/*
 * Restricts a text value to a fixed list of eleven four-letter codes. The element is read as plain
 * text, and when it ends the value is looked up in a static set; if it is absent, a
 * SAXParseException is raised that carries the parser's current location.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * <SimpleType name="CardPaymentServiceType2Code">
 *  <Restriction base="TextValue"> 
 */
public class CardPaymentServiceType2Code extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public CardPaymentServiceType2Code(final String value) {
		super(value);
	}
	
	public CardPaymentServiceType2Code() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass runs first so the check below sees the text it leaves in value. The
		// lookup is exact, so a value that differs only in letter case fails the parse.
		super.endElement(parser);
		
		// validate against the allowed codes
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}

	/**
	 * Capacity 11 matches the number of codes added in the static block. The set is filled once,
	 * when the class loads, and is only read afterwards.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(11);
	static {
		ALLOWED_VALUES.add("AGGR");
		ALLOWED_VALUES.add("DCCV");
		ALLOWED_VALUES.add("GRTT");
		ALLOWED_VALUES.add("INSP");
		ALLOWED_VALUES.add("LOYT");
		ALLOWED_VALUES.add("NRES");
		ALLOWED_VALUES.add("PUCO");
		ALLOWED_VALUES.add("RECP");
		ALLOWED_VALUES.add("SOAF");
		ALLOWED_VALUES.add("UNAF");
		ALLOWED_VALUES.add("VCAU");
	}
}
