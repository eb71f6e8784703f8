/*
 * SAX parse error whose message argument is the namespace prefix, which getPrefix returns.
 * getMessage adds a prefix, and the locator's absolute position is captured when the error is
 * constructed.
 */
package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

public class UndefinedPrefixException extends SAXParseException {
    
    private static final long serialVersionUID = 1L;
    private final int absPosition;
    
    UndefinedPrefixException(String message, MyLocator locator) {
        super(message, locator);
        absPosition = locator.getAbsPosition();
    }
    
    public String getPrefix() {
      return super.getMessage();
    }
    
    @Override
    public String getMessage() {
        return "Undefined prefix: " + super.getMessage();
    }

    public int getAbsPosition() {
        return absPosition;
    }
}
