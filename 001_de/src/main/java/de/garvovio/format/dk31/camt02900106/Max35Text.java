/*
 * Text element accepting 1 to 35 characters; the length check follows the superclass's endElement
 * and reports a violation as a SAXParseException at the parser's current location.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max35Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max35Text(String value) {
		super(value);
	}

	public Max35Text() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator() );
		}
		// Length 36 fails here; 35 is the largest accepted.
		if (value.length() > 35) {
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator() );
		}
	}
}
