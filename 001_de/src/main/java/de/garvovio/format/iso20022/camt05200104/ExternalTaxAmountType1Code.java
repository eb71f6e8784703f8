/*
 * Stores a text value read from an XML element and requires a length of 1 to 4 characters when the
 * element closes, reporting a violation with the parser's locator.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalTaxAmountType1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalTaxAmountType1Code(String value) {
		super(value);
	}

	public ExternalTaxAmountType1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// These tests run after super.endElement; each failing case stops parsing at the element's
		// position in the input.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		} else if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}
	}
}
