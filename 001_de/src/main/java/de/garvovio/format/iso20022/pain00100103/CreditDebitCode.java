/*
 * Text value restricted to the codes CRDT and DBIT, checked when its element ends.
 */
package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class CreditDebitCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CreditDebitCode(String value) {
		super(value);
	}

	public CreditDebitCode() {
		super();
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add("CRDT");
		ALLOWED_VALUES.add("DBIT");
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check is exact and case-sensitive, so "crdt" fails with "Value 'crdt' not allowed".
		// A null value also fails, because HashSet.contains(null) is false for this set.
		if (!ALLOWED_VALUES.contains(value)) {
			throw new SAXException("Value '" + value + "' not allowed");
		}
	}
}
