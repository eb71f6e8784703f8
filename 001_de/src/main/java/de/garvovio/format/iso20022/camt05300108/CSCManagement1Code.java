/*
 * A text value that, when parsed, must be one of four codes held in a static set.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CSCManagement1Code extends de.garvovio.ebics.TextValue {

	private static final long serialVersionUID = 1L;

	public CSCManagement1Code(String value) {
		super(value);
	}

	public CSCManagement1Code() {
		super();
	}

	private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(4);
	static {
		ALLOWED_VALUES.add("BYPS");
		ALLOWED_VALUES.add("NCSC");
		ALLOWED_VALUES.add("PRST");
		ALLOWED_VALUES.add("UNRD");
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		// value is the inherited text. Anything outside the set throws a SAXParseException
		// carrying the parser's location. That includes a case variant such as byps, and a null
		// value, because HashSet matching is exact. The constructors do not run this check.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed", ep.getLocator());
		}
	}
}
