/*
 * A SAXParseException subtype whose four constructors pass the message, a locator or explicit
 * public id, system id, line and column, and an optional cause straight to the superclass, so
 * callers can catch it separately.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class LclInstException extends SAXParseException {
	public LclInstException(String message, Locator locator) {
		super(message, locator);
	}

	public LclInstException(String message, Locator locator, Exception e) {
		super(message, locator, e);
	}

	public LclInstException(String message, String publicId, String systemId, int lineNumber, int columnNumber) {
		super(message, publicId, systemId, lineNumber, columnNumber);
	}

	public LclInstException(String message, String publicId, String systemId, int lineNumber, int columnNumber, Exception e) {
		super(message, publicId, systemId, lineNumber, columnNumber, e);
	}
}
