package de.garvovio.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * reads only the a limited number of bytes.
 *
 */
public class LimitedInputStream extends InputStream {

	private final InputStream in;
	private long remaining;
	/**
	 * The wrapped stream is closed by default; setCloseSubstream(false) returns this for chaining.
	 */
	private boolean closeSubstream = true;
	private final boolean upperLimit;

	/**
	 * if remaining is negative then it is interpreted as an upper limit of remaining bytes. I.e. at most the negated
	 * number of bytes is read and an earlier end of the underlying stream is no error.
	 */
	public LimitedInputStream(final InputStream in, long remaining) {
		// In exact mode the stream must deliver all bytes: an early end of in throws EOFException
		// and reading past the limit returns -1; upper-limit mode does the reverse.
		if (remaining < 0) {
			this.upperLimit = true;
			remaining = -remaining;
		} else
			this.upperLimit = false;

		this.in = in;
		this.remaining = remaining;
	}

	public LimitedInputStream setCloseSubstream(final boolean closeSubstream) {
		this.closeSubstream = closeSubstream;
		return this;
	}

	public boolean isCloseSubStream() {
		return closeSubstream;
	}

	@Override
	public int read() throws IOException {
		int ret = -1;

		if (remaining == 0) {
			if (upperLimit)
				throw new EOFException();

			return -1;
		} else if ((ret = in.read()) < 0) {
			if (upperLimit)
				return ret;
			throw new EOFException();
		}

		remaining--;
		return ret;
	}

	@Override
	public int read(final byte[] b, final int off, int len) throws IOException {
		int ret = -1;

		if (remaining == 0) {
			if (upperLimit)
				throw new EOFException();
			return -1;
		} else {
			// The cast is exact because remaining < len, an int.
			if (remaining < len)
				len = (int) remaining;

			if ((ret = in.read(b, off, len)) < 0) {
				if (upperLimit)
					return ret;
				throw new EOFException();
			}
		}

		remaining -= ret;
		return ret;
	}

	@Override
	public int read(final byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public long skip(long n) throws IOException {
		if (remaining == 0 && upperLimit)
			throw new EOFException();

		// Never skips past the limit; remaining shrinks by what in actually skipped.
		if (remaining < n)
			n = remaining;

		final long ret = in.skip(n);
		remaining -= ret;
		return ret;
	}

	@Override
	public void close() throws IOException {
		if (closeSubstream)
			in.close();
	}
}
