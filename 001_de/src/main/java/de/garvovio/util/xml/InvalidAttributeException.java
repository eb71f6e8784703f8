package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

/**
 * SAX parse error that keeps the attribute text as its base message, along with the locator's
 * absolute offset.
 */
public class InvalidAttributeException extends SAXParseException {
    private static final long serialVersionUID = 1L;
    private final int absPosition;

    InvalidAttributeException(String attBase, MyLocator loc) {
        super(attBase, loc);
        this.absPosition = loc.getAbsPosition();
    }

    /**
     * Returns the constructor's attBase argument unchanged; getMessage adds the "Invalid
     * Attribute: " label in front of it.
     */
    public String getPrefix() {
        return super.getMessage();
    }

    @Override
    public String getMessage() {
        return "Invalid Attribute: " + super.getMessage();
    }

    public int getAbsPosition() {
        return absPosition;
    }
}
