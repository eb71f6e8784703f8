/*
 * Text element value whose length is checked once its element ends, accepting 1 to 4 characters.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalAccountIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalAccountIdentification1Code(String value) {
		super(value);
	}

	public ExternalAccountIdentification1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// Runs after super.endElement. For example, ABCD (4) passes, while an empty value or ABCDE
		// (5) throws SAXParseException at the parser's location.
		if(value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 4)
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
}
