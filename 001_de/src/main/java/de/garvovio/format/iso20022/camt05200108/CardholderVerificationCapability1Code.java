/*
 * Restricts a text element to one of twelve fixed four-letter codes. It checks the value at
 * element end, after the base TextValue's end handling.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <strong>CardholderVerificationCapability1Code</strong> - Cardholder authentication procedures supported by the card-present device.
 * ISO20022 element name: CardholderVerificationCapability1Code
 */
public class CardholderVerificationCapability1Code extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * This constructor stores the value without this class checking it against ALLOWED_VALUES.
	 */
	public CardholderVerificationCapability1Code(String value) {
		super(value);
	}
	public CardholderVerificationCapability1Code() {super();}

	/**
	 * Membership is an exact, case-sensitive string match. The static block fills the set once,
	 * and only endElement reads it.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(12);
	static {
		ALLOWED_VALUES.add("APKI");
		ALLOWED_VALUES.add("CHDT");
		ALLOWED_VALUES.add("FBIG");
		ALLOWED_VALUES.add("FBIO");
		ALLOWED_VALUES.add("FCPN");
		ALLOWED_VALUES.add("FDSG");
		ALLOWED_VALUES.add("FEPN");
		ALLOWED_VALUES.add("MNSG");
		ALLOWED_VALUES.add("MNVR");
		ALLOWED_VALUES.add("NPIN");
		ALLOWED_VALUES.add("PKIS");
		ALLOWED_VALUES.add("SCEC");
	}
	
	/**
	 * The base endElement runs first so the check sees the finished value. An unlisted value,
	 * including null, throws a SAXParseException with the parser's locator, such as "Value 'ABCD'
	 * not allowed".
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}
}
