/*
 * Local instrument code whose endElement accepts values of length 1 to 35. Shorter or longer
 * values raise a SAXParseException at the parser's location.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Lokales Instrument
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
		super.endElement(parser);
		
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}


		// A 36-character value fails this check; exactly 35 characters passes.
		if (value.length() > 35) {
			throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());
		}

	}

}
