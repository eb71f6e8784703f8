/*
 * Text value checked after parsing to hold between 1 and 500 characters, with a SAXParseException
 * at the parser's location if not.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Max500Text extends TextValue {

	private static final long serialVersionUID = 1L;

	public Max500Text(String value) {
		super(value);
	}

	public Max500Text() {
	}

	/**
	 * Both bounds are inclusive: length 500 passes, 501 throws, and an empty string throws the
	 * minimum-length error.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		if (value.length() < 1)
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 500) 
			throw new SAXParseException("Max length of 500 exeeded.", parser.getLocator());
	}

}
