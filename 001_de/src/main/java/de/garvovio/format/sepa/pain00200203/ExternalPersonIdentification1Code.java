/*
 * Person identification code limited to 1 to 4 characters. The length is checked after the
 * inherited end handling, and a SAXParseException reports the location of any breach.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Lengthrestricted TextValue.
 */
public class ExternalPersonIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalPersonIdentification1Code(final String value) {
		super(value);
	}

	/**
	 * anfordernd, when from xml
	 */
	public ExternalPersonIdentification1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Example: a value of length 4 passes both checks; length 0 fails here, and any length
		// above 4 fails below.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
		}
		if (value.length() > 4) {
			throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
		}
	}
}
