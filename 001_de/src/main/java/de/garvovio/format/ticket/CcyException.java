/*
 * SAXParseException subtype for currency errors, so that currency problems can be told apart by
 * type. The DK generators report it through error(...) when an amount is not in EUR, and each
 * constructor passes its arguments unchanged to SAXParseException.
 */
package de.garvovio.format.ticket;

import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

public class CcyException extends SAXParseException {

    public CcyException(String message, Locator locator) {
        super(message, locator);
    }

    public CcyException(String message, Locator locator, Exception e) {
        super(message, locator, e);
    }

    public CcyException(String message, String publicId, String systemId, int lineNumber, int columnNumber) {
        super(message, publicId, systemId, lineNumber, columnNumber);
    }

    public CcyException(String message, String publicId, String systemId, int lineNumber, int columnNumber, Exception e) {
        super(message, publicId, systemId, lineNumber, columnNumber, e);
    }

}
