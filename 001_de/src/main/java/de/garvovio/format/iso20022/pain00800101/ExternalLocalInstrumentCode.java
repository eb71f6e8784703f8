/*
 * A free-form code text checked only for length. Once the base class has read the text, endElement
 * rejects it with a SAXException unless it has 1 to 35 characters.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ExternalLocalInstrumentCode extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public ExternalLocalInstrumentCode(String value) {
		super(value);
	}

	public ExternalLocalInstrumentCode() {
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);

		// String.length() counts UTF-16 chars: a length of 0 fails here, and 36 or more fails on
		// the next line.
		if (value.length() < 1) throw new SAXException("Min length of 1 undershoot.");
		if (value.length() > 35) throw new SAXException("Max length of 35 exeeded.");
	}
}
