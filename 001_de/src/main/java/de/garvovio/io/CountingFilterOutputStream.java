package de.garvovio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingFilterOutputStream extends FilterOutputStream {
	protected long written = 0;

	public CountingFilterOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Counted only after the delegate returns, so a failed write adds nothing. The inherited
		// write(byte[]) routes here, so it is counted once.
		out.write(b, off, len);
		written += len;
	}

	@Override
	public void write(int b) throws IOException {
		out.write(b);
		written++;
	}

	/**
	 * Retrieves the number of bytes written to the stream
	 * @return number of bytes
	 */
	public long getWritten() {
		return written;
	}
}
