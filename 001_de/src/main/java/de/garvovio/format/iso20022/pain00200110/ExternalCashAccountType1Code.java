/*
 * Text value for an external cash account type code, accepted only when it is one to four
 * characters long.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external cash account type code.
 *
 */
public class ExternalCashAccountType1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalCashAccountType1Code(String value) {
		super(value);
	}

	public ExternalCashAccountType1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base class's end handling runs before the checks. An empty value throws the minimum
		// error, ABCDE with length 5 throws the maximum error, and A passes.
		super.endElement(parser);
		if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
