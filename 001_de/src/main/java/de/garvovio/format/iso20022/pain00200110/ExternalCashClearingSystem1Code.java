/*
 * Text value for an external cash clearing system code, accepted only when it is one to three
 * characters long.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external code for local clearing systems.
 *
 */
public class ExternalCashClearingSystem1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalCashClearingSystem1Code(String value) {
		super(value);
	}

	public ExternalCashClearingSystem1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The upper bound here is 3, not 4. ABC passes, ABCD with length 4 throws, and an empty
		// value fails the minimum check first.
		super.endElement(parser);
		if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 3) throw new SAXParseException("Max length of 3 exeeded.", parser.getLocator());
	}

}
