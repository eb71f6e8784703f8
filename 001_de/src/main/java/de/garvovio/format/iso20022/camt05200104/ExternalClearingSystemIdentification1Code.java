/*
 * Holds a text value read from an XML element and requires it to be 1 to 5 characters long when
 * the element closes, one more than the sibling code types allow.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}

	public ExternalClearingSystemIdentification1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The check runs after super.endElement; a 5-character value passes here, while a
		// 6-character value throws with the parser's locator attached.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		} else if (value.length() > 5) {
			throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
		}
	}
}
