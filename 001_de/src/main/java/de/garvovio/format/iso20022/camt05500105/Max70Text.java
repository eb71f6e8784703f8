/*
 * Text element whose parsed value must hold 1 to 70 characters. The bounds are checked in
 * endElement after the base class has handled the element; values set through the constructor do
 * not pass through this method.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max70Text extends TextValue {
	private static final long serialVersionUID = 1L;
	/**
	 * Creates an instance from the given value.
	 */
	public Max70Text(String value) {
		super(value);
	}
	/**
	 * Create an empty instance.
	 */
	public Max70Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Reads the inherited value once for both checks. Length 0 fails the first check, 70
		// passes and 71 fails the second.
		String ss = this.value;
		if (ss.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if (ss.length() > 70) {
			throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
		}
	}
}
