/*
 * Signals malformed segment input and records the stream position when it is constructed, so that
 * getMessage prefixes it, e.g. "Position 42: Digit expected".
 */
package de.garvovio.hbci;

import java.io.IOException;

/**
 * Thrown if a segment read hit an invalid character sequence
 */

public class HBCIFormatException extends IOException
{
    private static final long serialVersionUID = 1L;

    private final long position;


    public HBCIFormatException(SegmentInputStream in, String msg)
    {
        super(msg);
        // Read once at construction, so the position is where parsing stood when the error was
        // raised.
        position = in.getPosition();
    }


    public long getPosition()
    {
        return position;
    }


    public String getMessage()
    {
        return "Position " + position + ": " + super.getMessage();
    }

}
