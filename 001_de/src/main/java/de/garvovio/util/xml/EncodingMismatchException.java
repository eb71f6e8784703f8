/*
 * SAX parse error that holds a declared encoding conflicting with the autodetected one, together
 * with the absolute character offset taken from the MyLocator when it is built.
 */
package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

public class EncodingMismatchException extends SAXParseException {
    private static final long serialVersionUID = 1L;
    private final String autoEncoding;
    private final int absPosition;

    EncodingMismatchException(String newEncoding, String autoEncoding, MyLocator loc) {
        super(newEncoding, loc);
        this.autoEncoding = autoEncoding;
        this.absPosition = loc.getAbsPosition();
    }

    /**
     * The declared encoding is kept as the base exception's message, so it is read back from
     * super.getMessage, which the overridden getMessage wraps.
     */
    public String getNewEncoding() {
        return super.getMessage();
    }

    public String getAutoEncoding() {
        return autoEncoding;
    }

    @Override
    public String getMessage() {
        return "encoding: " + super.getMessage() + " is not compatible with autodetected encoding " + autoEncoding;
    }

    public int getAbsPosition() {
        return absPosition;
    }
}
