package de.garvovio.hbci;

/**
 * Output stream sink for HBCI Segments.
 *
 */
public interface SegmentOutputStream
{
    
    /**
     * Writes a single segment.
     * @param segment segment to write
     */
    void write(StreamWritable segment);

}
