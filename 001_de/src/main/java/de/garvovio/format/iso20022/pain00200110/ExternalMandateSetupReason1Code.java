/*
 * Text value for an external mandate setup reason code, accepted only when it is one to four
 * characters long.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external mandate setup reason code.
 *
 */
public class ExternalMandateSetupReason1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalMandateSetupReason1Code(String value) {
		super(value);
	}

	public ExternalMandateSetupReason1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The minimum check runs before the maximum check. An empty value reports the minimum
		// error, ABCDE with length 5 reports the maximum error, and ABCD passes.
		super.endElement(parser);
		if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
