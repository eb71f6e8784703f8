/*
 * SAX parse error whose message argument is the name of the element actually closed, which
 * getElement returns; the expected name is kept separately. getMessage combines the two, so
 * expected a with b closed reads: Expected end of 'a' but 'b' is closed. The locator's absolute
 * position is stored as well.
 */
package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

public class UnexpectedElementEndException extends SAXParseException {

    private static final long serialVersionUID = 1L;
    
    private final String expectedElement;
    private final int absPosition;
    
    UnexpectedElementEndException(String message, String expectedElement, MyLocator locator) {
        super(message, locator);
        this.expectedElement = expectedElement;
        absPosition = locator.getAbsPosition();
    }
    
    public String getExpectedElement() {
        return expectedElement;
    }
    
    public int getAbsPosition() {
        return absPosition;
    }
    
    public String getElement() {
        return super.getMessage();
    }
    
    @Override
    public String getMessage() {
        return "Expected end of '" + expectedElement + "' but '" + super.getMessage() + "' is closed.";
    }
}
