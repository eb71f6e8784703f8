/*
 * Text value restricted to the two codes CRDT and DBIT.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class CreditDebitCode extends TextValue {
	private static final long serialVersionUID = 1L;

	public CreditDebitCode(String value) {
		super(value);
	}

	public CreditDebitCode() {
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);
	static {
		ALLOWED_VALUES.add("CRDT");
		ALLOWED_VALUES.add("DBIT");
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The set lookup is case-sensitive, so "crdt" or an empty value throws a
		// SAXParseException. The exception carries the parser's locator, which places the error at
		// the current input position.
		if(!ALLOWED_VALUES.contains(value)) {
			throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
		}
	}

}
