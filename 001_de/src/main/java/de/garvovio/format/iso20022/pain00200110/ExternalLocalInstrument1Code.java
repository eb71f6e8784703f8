/*
 * Text value for an external local instrument code, accepted only when it is one to thirty-five
 * characters long.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external local instrument code.
 *
 */
public class ExternalLocalInstrument1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalLocalInstrument1Code(String value) {
		super(value);
	}

	public ExternalLocalInstrument1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The upper bound here is 35, far wider than the neighbouring codes. A 35-character value
		// passes and a 36-character value throws.
		super.endElement(parser);
		if(value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if(value.length() > 35) throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
	}

}
