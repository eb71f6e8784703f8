/*
 * Person identification scheme code whose endElement accepts values of length 1 to 4 and throws a
 * SAXParseException otherwise.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Identification scheme for a private person.
 */
public class ExternalPersonIdentification1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalPersonIdentification1Code(String value) {
		super(value);
	}

	public ExternalPersonIdentification1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}


		// Example: a 5-character value such as "ABCDE" is rejected, while a 4-character one
		// passes.
		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}

	}

}
