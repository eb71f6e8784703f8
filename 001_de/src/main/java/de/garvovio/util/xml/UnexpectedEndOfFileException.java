/*
 * SAX parse error that records the absolute position the locator reports at construction and
 * exposes it through getAbsPosition.
 */
package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

public class UnexpectedEndOfFileException extends SAXParseException {

    private static final long serialVersionUID = 1L;
    private final int absPosition;

    UnexpectedEndOfFileException(String message, MyLocator locator) {
        super(message, locator);
        absPosition = locator.getAbsPosition();
    }
    
    public int getAbsPosition() {
        return absPosition;
    }
}
