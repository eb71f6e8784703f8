/*
 * Limits parsed text to 1 to 105 UTF-16 characters, checked after the base end handling. An empty
 * value throws, 105 characters pass, and 106 throw a SAXParseException at the parser's location.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max105Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max105Text(String value) {
		super(value);
	}

	public Max105Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if(this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if(this.value.length() > 105) {
			throw new SAXParseException("Max length of 105 exeeded.", parser.getLocator());
		}
	}
}
