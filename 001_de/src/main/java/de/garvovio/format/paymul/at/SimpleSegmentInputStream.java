/*
 * Wraps any input stream in a buffer and counts the bytes consumed, so the SegmentInputStream
 * contract can report the current offset through getPosition. mark and reset save and restore this
 * counter along with the buffered stream's own mark, which keeps the offset consistent after a
 * rewind.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.SegmentInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SimpleSegmentInputStream extends SegmentInputStream {
    /**
     * All reads go through this buffer, which is also what makes mark and reset possible.
     */
    private final BufferedInputStream in;
    private long position;
    private long markPosition;

    public SimpleSegmentInputStream(InputStream in) {
        this.in = new BufferedInputStream(in);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = in.read(b, off, len);

        position += read;

        return read;
    }

    @Override
    public int read() throws IOException {
        int read = in.read();

        position++;

        return read;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    /* (non-Javadoc)
     * @see de.garvovio.hbci.SegmentInputStream#getPosition()
     */
    @Override
    public long getPosition() {
        return position;
    }

    /* (non-Javadoc)
     * @see de.garvovio.hbci.SegmentInputStream#reset()
     */
    @Override
    public void reset() throws IOException {
        in.reset();
        // Assigned only after in.reset returns, so a reset that throws leaves the counter as it
        // was.
        position = markPosition;
    }

    /* (non-Javadoc)
     * @see de.garvovio.hbci.SegmentInputStream#mark(int)
     */
    @Override
    public void mark(int readlimit) {
        in.mark(readlimit);
        // Example: mark after 10 bytes, read 5 more, then reset, and getPosition returns 10 again.
        markPosition = position;
    }

    /* (non-Javadoc)
     * @see de.garvovio.hbci.SegmentInputStream#markSupported()
     */
    @Override
    public boolean markSupported() {
        return in.markSupported();
    }
}
