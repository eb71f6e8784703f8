package de.garvovio.hbci;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Must be implemented by classes usable as output segments
 * 
 */
public interface StreamWritable
{
    /**
     * Returns the exact length of this segment in bytes.
     */
    int getLength();


    /**
     * Writes the segment to the given output stream.
     */
    void write(OutputStream os) throws IOException;
}
