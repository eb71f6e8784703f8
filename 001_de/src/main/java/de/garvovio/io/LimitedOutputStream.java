/*
 * Passes writes to CountingFilterOutputStream and throws LimitExceededException once the counted
 * total passes limit.
 */
package de.garvovio.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that only allows for a limited number of bytes.
 */
public class LimitedOutputStream extends CountingFilterOutputStream {

	private final long limit;

	public LimitedOutputStream(final OutputStream out, final long limit) {
		super(out);
		this.limit = limit;
	}

	@Override
	public void write(final byte[] b, final int off, final int len) throws IOException {
		// The check runs after the superclass write returns, so a total exactly equal to limit is
		// still allowed.
		super.write(b, off, len);
		if (written > limit)
			throw new LimitExceededException(limit);
	}

	@Override
	public void write(final int b) throws IOException {
		super.write(b);
		if (written > limit)
			throw new LimitExceededException(limit);

	}

}
