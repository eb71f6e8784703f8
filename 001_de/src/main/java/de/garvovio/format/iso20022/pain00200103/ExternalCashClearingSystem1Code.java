/*
 * Accepts a cash clearing system code as text. When its element ends during parsing, its length
 * must be 1 to 3 characters, or a SAXParseException is thrown.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalCashClearingSystem1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalCashClearingSystem1Code(String v) {
		super(v);
	}

	public ExternalCashClearingSystem1Code() {
	}

	//
	// Min-/MaxLength
	//

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		super.endElement(ep);
		// Both bounds are inclusive: a three-character value passes, four characters fail the
		// maximum test and an empty value fails this minimum test.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.",
				ep.getLocator());
		}
		if (value.length() > 3) {
			throw new SAXParseException("Max length of 3 exeeded.",
				ep.getLocator());
		}
	}
}
