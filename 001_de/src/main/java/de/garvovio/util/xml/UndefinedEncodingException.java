/*
 * SAX parse error whose message argument is the encoding name itself, which getEncoding returns.
 * getMessage adds a prefix, and the locator's absolute position is captured when the error is
 * constructed.
 */
package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

public class UndefinedEncodingException extends SAXParseException {
    
    private static final long serialVersionUID = 1L;
    private final int absPosition;

    UndefinedEncodingException(String message, MyLocator locator) {
        super(message, locator);
        absPosition = locator.getAbsPosition();
    }
    
    public String getEncoding() {
        return super.getMessage();
    }
    
    @Override
    public String getMessage() {
        return "Undefined encoding: " + super.getMessage();
    }

    public int getAbsPosition() {
        return absPosition;
    }
}
