package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

/**
 * SAX parse error that keeps the undefined prefix as its base message, along with the locator's
 * absolute offset.
 */
public class InvalidPrefixException extends SAXParseException {
    private static final long serialVersionUID = 1L;
    private final int absPosition;

    InvalidPrefixException(String prefix, MyLocator loc) {
        super(prefix, loc);
        this.absPosition = loc.getAbsPosition();
    }

    /**
     * Returns the raw prefix; getMessage adds the "Undefined prefix: " label in front of it.
     */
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
