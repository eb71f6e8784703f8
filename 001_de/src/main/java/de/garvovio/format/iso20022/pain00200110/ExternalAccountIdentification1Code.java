/*
 * Text value for an external account identification code, accepted only when it is one to four
 * characters long.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external account identification code set.
 *
 */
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
		// Length counts String chars after the base end handling. An empty value fails the minimum
		// check, ABCDE with 5 fails the maximum, and ABCD passes.
		super.endElement(parser);
		if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
