/*
 * Holds a text code read from XML and, once its element closes, rejects it with a SAXException
 * unless it is 1 to 5 characters long.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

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
		if (value.length()<1)
			throw new SAXException("Min length of 1 undershoot.");
		// For example, "ABCDE" passes with 5 characters, while "ABCDEF" fails here and an empty
		// string fails the check above.
		if (value.length()>5)
			throw new SAXException("Max length of 5 exeeded.");
	}
}
