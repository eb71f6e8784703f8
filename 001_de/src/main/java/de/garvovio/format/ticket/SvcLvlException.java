/*
 * A SAX parse exception whose four constructors pass the message, the error position and an
 * optional cause unchanged to SAXParseException, so it is handled wherever SAX parse errors are.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class SvcLvlException extends SAXParseException {
	public SvcLvlException(String message, Locator locator) {
		super(message, locator);
	}

	public SvcLvlException(String message, Locator locator, Exception e) {
		super(message, locator, e);
	}

	/**
	 * Takes the position as separate values, for when no Locator is at hand.
	 */
	public SvcLvlException(String message, String publicId, String systemId, int lineNumber, int columnNumber) {
		super(message, publicId, systemId, lineNumber, columnNumber);
	}

	public SvcLvlException(String message, String publicId, String systemId, int lineNumber, int columnNumber, Exception e) {
		super(message, publicId, systemId, lineNumber, columnNumber, e);
	}
}
