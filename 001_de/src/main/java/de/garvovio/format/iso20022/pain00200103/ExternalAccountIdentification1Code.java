/*
 * Accepts an account identification code as text. When its element ends during parsing, its length
 * must be 1 to 4 characters, or a SAXParseException is thrown.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalAccountIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalAccountIdentification1Code(String v) {
		super(v);
	}

	public ExternalAccountIdentification1Code() {
	}

	//
	// Min-/MaxLength
	//

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		// An empty value fails this first test, while a five-character value such as ABCDE passes
		// it but fails the maximum test below.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.",
				ep.getLocator());
		}
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.",
				ep.getLocator());
		}
	}
}
