package de.garvovio.hbci;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream source of HBCI Segments
 * 
 */
public abstract class SegmentInputStream extends InputStream
{

    /**
     * Returns the current input stream position in bytes counted from the begin of the segment stream.  
     * @return the position
     */
    public abstract long getPosition();


    /**
     * Returns the header of the next segment.
     * @return the header, like "HNHBS" or null in case of EOF
     */
    public String nextSegmentHeader() throws IOException
    {
        return HBCISegment.nextHeader(this);
    }


    /**
     * Verifies that after the last segment there is only EOF left in the stream 
     */
    public void checkEOF() throws IOException
    {
        if (nextSegmentHeader() != null)
            throw new HBCIFormatException(this, "EOF expected");
    }
    
}
