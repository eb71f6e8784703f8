package de.garvovio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream to use if stream should not be closed.
 * This class delegate all calls to an underlying OutputStream, but never closing it.
 */
public class NoCloseOutputStream extends FilterOutputStream {

	public NoCloseOutputStream(final OutputStream out) {
		super(out);
	}

	/**
	 * Also skips the flush FilterOutputStream.close would do.
	 */
	@Override
	public void close() throws IOException {}

	@Override
	public void write(final byte[] b, final int off, final int len) throws IOException {
		// Passes the array in one call instead of FilterOutputStream's byte-by-byte loop.
		out.write(b, off, len);
	}
}
