/*
 * Text code limited to 1 to 4 characters. The length is checked after the base class has handled
 * the closing tag, and a violation raises a SAXParseException at the parser's location.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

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
		// For example, a 4-character value passes, while empty text falls below the minimum of 1.
		if (value.length() < 1) {
	    	throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
		} else if (value.length() > 4) {
	    	throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
	    }
	}

}
