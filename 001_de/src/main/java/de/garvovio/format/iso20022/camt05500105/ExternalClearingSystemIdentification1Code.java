/*
 * Text value type that, once its element has been parsed, rejects text shorter than one character
 * or longer than five with a SAX parse error at the parser's location.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalClearingSystemIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalClearingSystemIdentification1Code(String val) {
		super(val);
	}

	public ExternalClearingSystemIdentification1Code() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// The checks run after the superclass's end handling, so they see the value as it stands
		// then; an empty element has length 0 and fails.
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 5)
			throw new SAXParseException("Max length of 5 exeeded.", parser.getLocator());
	}

}
