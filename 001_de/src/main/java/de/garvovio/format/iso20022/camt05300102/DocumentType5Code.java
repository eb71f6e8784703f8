/*
 * Holds one parsed text value and, once its element closes, rejects it with a located parse error
 * unless it matches one of the fifteen codes gathered in ALLOWED_VALUES.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DocumentType5Code extends TextValue {

	// Class Contants

	private static final long serialVersionUID = 1L;

	// Constructors

	public DocumentType5Code(String value) {
		// This class does not check a value passed here against the set; that check runs only in
		// endElement while parsing.
		super(value);
	}

	public DocumentType5Code() {
		super();
	}

	// Enum

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(15);
	static {
		ALLOWED_VALUES.add("AROI");
		ALLOWED_VALUES.add("BOLD");
		ALLOWED_VALUES.add("CINV");
		ALLOWED_VALUES.add("CMCN");
		ALLOWED_VALUES.add("CNFA");
		ALLOWED_VALUES.add("CREN");
		ALLOWED_VALUES.add("DEBN");
		ALLOWED_VALUES.add("DISP");
		ALLOWED_VALUES.add("DNFA");
		ALLOWED_VALUES.add("HIRI");
		ALLOWED_VALUES.add("MSIN");
		ALLOWED_VALUES.add("SBIN");
		ALLOWED_VALUES.add("SOAC");
		ALLOWED_VALUES.add("TSUT");
		ALLOWED_VALUES.add("VCHR");
	}

	// Events

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Match is exact and case sensitive, so "VCHR" passes and "vchr" throws a
		// SAXParseException carrying the parser's locator.
		if (!ALLOWED_VALUES.contains(value))
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

}
