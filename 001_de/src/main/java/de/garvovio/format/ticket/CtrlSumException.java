/*
 * SAXParseException subtype reserved for control-sum errors, so callers can catch or filter them
 * by type. Each of the four constructors forwards its arguments unchanged to the SAXParseException
 * constructor with the same parameters, keeping either the locator or the explicit position data.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class CtrlSumException extends SAXParseException {

    public CtrlSumException(String message, Locator locator) {
        super(message, locator);
    }

    public CtrlSumException(String message, Locator locator, Exception e) {
        super(message, locator, e);
    }

    public CtrlSumException(String message, String publicId, String systemId, int lineNumber, int columnNumber) {
        super(message, publicId, systemId, lineNumber, columnNumber);
    }

    public CtrlSumException(String message, String publicId, String systemId, int lineNumber, int columnNumber, Exception e) {
        super(message, publicId, systemId, lineNumber, columnNumber, e);
    }

}
