package de.garvovio.util.xml;

import org.xml.sax.SAXParseException;

/**
 * SAX parse error that keeps, besides the message and line and column, the absolute character
 * offset of the given MyLocator at construction.
 */
public class GarbageAtEndException extends SAXParseException {
    private static final long serialVersionUID = 1L;
    private final int absPosition;

    GarbageAtEndException(String msg, MyLocator loc) {
        super(msg, loc);
        this.absPosition = loc.getAbsPosition();
    }

    public int getAbsPosition() {
        return absPosition;
    }
}
