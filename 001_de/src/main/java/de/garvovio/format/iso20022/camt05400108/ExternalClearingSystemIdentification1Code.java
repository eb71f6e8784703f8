/*
 * Text element value whose length is checked once its element ends, accepting 1 to 5 characters,
 * one more than the similar code types.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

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
		// Runs after super.endElement. For example, ABCDE (5) passes, while an empty value or
		// ABCDEF (6) throws SAXParseException at the parser's location.
		if(value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 5)
			throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
	}
}
