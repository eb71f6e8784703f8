/*
 * A text code restricted to twelve fixed strings, which are checked when the parser finishes the
 * element.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/*
 * <SimpleType name="CardholderVerificationCapability1Code">
 *  <Restriction base="TextValue"> 
 */
public class CardholderVerificationCapability1Code extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public CardholderVerificationCapability1Code(final String value) {
		super(value);
	}
	
	public CardholderVerificationCapability1Code() {
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The set is declared below this method but is filled by the static initializer when the
		// class loads, so it is complete before any instance exists; a value not in it, including
		// null, raises a SAXParseException.
		super.endElement(parser);
		
		// validate against the allowed codes
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
	}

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
}
