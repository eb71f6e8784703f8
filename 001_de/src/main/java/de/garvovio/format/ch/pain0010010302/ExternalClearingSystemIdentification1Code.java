/*
 * Clearing system code that accepts values of length 1 to 5 when its element ends. Shorter or
 * longer values raise a SAXParseException at the parser's location.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Identifikation des Clearing-Systems.
 */
public class ExternalClearingSystemIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemIdentification1Code(String value) {
		super(value);
	}

	public ExternalClearingSystemIdentification1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}


		// The upper bound here is 5, one more than most codes in this package; "ABCDEF" (6) fails.
		if (value.length() > 5) {
			throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
		}

	}

}
