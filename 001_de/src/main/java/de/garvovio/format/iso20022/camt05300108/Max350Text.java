/*
 * Text of 1 to 350 characters, with the length checked after the parent class has read the
 * element's text.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max350Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max350Text(String value) {
		super(value);
	}

	public Max350Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// An empty element fails here and 351 characters fail the next check; 350 passes, with
		// length counted in UTF-16 units.
		if (this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (this.value.length() > 350) {
			throw new SAXParseException("Max length of 350 exeeded.", parser.getLocator());
		}
	}
}
