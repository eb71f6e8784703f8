/*
 * Restricts a text element to one of eleven fixed four-letter codes. The check runs when the
 * element's end is reached during parsing, after the base TextValue has finished its own end
 * handling.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <strong>CardPaymentServiceType2Code</strong> - Card payment service.
 * ISO20022 element name: CardPaymentServiceType2Code
 */
public class CardPaymentServiceType2Code extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * A value passed to this constructor is not checked against ALLOWED_VALUES here, because the
	 * code check exists only in endElement.
	 */
	public CardPaymentServiceType2Code(String value) {
		super(value);
	}
	public CardPaymentServiceType2Code() {super();}

	/**
	 * Lookup is exact and case-sensitive, so "AGGR" passes but "aggr" fails. The static block
	 * fills the set once, and only endElement reads it.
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
	
	/**
	 * super.endElement runs first so the check sees the value as the base class leaves it. Any
	 * value outside the set throws a SAXParseException carrying the parser's locator. This
	 * includes null, which is never added, and gives the message "Value 'null' not allowed".
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
