/*
 * SAX parse error whose message argument is the entity name, which getEntity returns, while
 * getMessage adds a prefix; it also records a position derived from the locator.
 */
package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

public class UndefinedEntityException extends SAXParseException {

    private static final long serialVersionUID = 1L;
    
    private final int absPosition;
    
    UndefinedEntityException(String message, MyLocator locator) {
        super(message, locator);
        // One less than the position the locator reports, unlike the other parse errors here.
        absPosition = locator.getAbsPosition() - 1;
    }
    
    public String getEntity() {
        return super.getMessage();
    }

    @Override
    public String getMessage() {
        return "Undefined entity: " + super.getMessage();
    }

    public int getAbsPosition() {
        return absPosition;
    }
}
