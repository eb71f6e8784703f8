/*
 * Restricts a text value to a fixed set of twelve codes and rejects any other parsed text with a
 * SAXParseException when the element closes.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CardholderVerificationCapability1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public CardholderVerificationCapability1Code(String value) {
		super(value);
	}

	public CardholderVerificationCapability1Code() {
	}

	/**
	 * A capacity of 12 gives a table of 16 with a threshold of 12. A resize starts only once the
	 * size passes 12, so the twelve adds fit.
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

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// This class checks the code only during parsing, so it does not check an instance built
		// with the String constructor.
		if(!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}

}
