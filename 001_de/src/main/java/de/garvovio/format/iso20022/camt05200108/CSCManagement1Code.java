/*
 * A text value restricted to four fixed codes, which are checked when the element closes during
 * parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <p style="margin-top:0">Definition:</p>
 * Type of operation to be executed on the card security code.
 */
public class CSCManagement1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Values passed here are not compared with the allowed codes; only endElement runs that check.
	 */
	public CSCManagement1Code(String value) {
		super(value);
	}
	
	public CSCManagement1Code() {}
	
	/**
	 * Sized for its four entries. Matching uses String equality, so it is exact and
	 * case-sensitive.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("BYPS");
		ALLOWED_VALUES.add("NCSC");
		ALLOWED_VALUES.add("PRST");
		ALLOWED_VALUES.add("UNRD");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs first so the text is in place before the check. A value outside the set, including
		// null, throws with the parser's location.
		super.endElement(parser);
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
		}
	}
}
