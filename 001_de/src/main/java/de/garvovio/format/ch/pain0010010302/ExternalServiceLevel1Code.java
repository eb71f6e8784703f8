/*
 * Service level code whose endElement accepts values of length 1 to 4. Other lengths raise a
 * SAXParseException with the parser's locator.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Service-Level-Code.
 */
public class ExternalServiceLevel1Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public ExternalServiceLevel1Code(String value) {
		super(value);
	}

	public ExternalServiceLevel1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		
		// The minimum is checked first, so an empty value is reported as too short rather than too
		// long.
		if (value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}


		if (value.length() > 4) {
			throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
		}

	}

}
