package de.garvovio.io;

import java.io.OutputStream;

/**
 *
 * ignores all bytes but keeps track of how much bytes were written.
 *
 */
public class NullOutputStream extends OutputStream {

	long written = 0;

	@Override
	public void write(final int b) {
		written++;
	}

	@Override
	public void write(final byte[] buf) {
		written += buf.length;
	}

	@Override
	public void write(final byte[] buf, final int off, final int len) {
		// Only len counts; off and the array content are ignored.
		written += len;
	}

	public long getWritten() {
		return written;
	}
}
