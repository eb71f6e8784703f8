/*
 * A text code limited to four fixed values, checked when its element ends.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CSCManagement1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public CSCManagement1Code(String value) {
		super(value);
	}

	public CSCManagement1Code() {
		super();
	}

	/**
	 * super.endElement runs first so value holds the text. Any value outside ALLOWED_VALUES throws
	 * a SAXParseException that carries the parser's location.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}

	/**
	 * Matching is exact and case-sensitive, so "byps" is rejected while "BYPS" passes.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("BYPS");
		ALLOWED_VALUES.add("NCSC");
		ALLOWED_VALUES.add("PRST");
		ALLOWED_VALUES.add("UNRD");
	}
}
