/*
 * Holds one text element limited to two fixed codes. endElement checks the parsed text once the
 * base class has finished with it.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CreditDebitCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CreditDebitCode(String v) {
		super(v);
	}

	public CreditDebitCode() {
	}

	//
	// Enumeration
	//

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add("CRDT");
		ALLOWED_VALUES.add("DBIT");
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		// The lookup is exact and case-sensitive, so lowercase crdt is rejected, and so is a null
		// value.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '" + value + "' not allowed",
				ep.getLocator());
		}
	}
}
