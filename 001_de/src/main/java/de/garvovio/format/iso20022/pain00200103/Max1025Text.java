/*
 * Holds free text of 1 to 1025 characters, checked when its element ends during parsing.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max1025Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max1025Text(String value) {
		super(value);
	}

	public Max1025Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The test runs after super.endElement sets value. An empty string fails here, and 1026
		// characters fail the next test; both report the parser's location.
		if(this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		if(this.value.length() > 1025) {
			throw new SAXParseException("Max length of 1025 exeeded.", parser.getLocator());
		}
	}
}
