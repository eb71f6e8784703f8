package de.garvovio.io;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Filters any LF or CR character.
 */
public class LFCRFilter extends FilterInputStream {

	public LFCRFilter(final InputStream in) {
		super(in);
	}

	@Override
	public int read(final byte[] b, final int off, final int len) throws IOException {
		// Reads into a scratch array so CR and LF can be dropped while compacting into b; a chunk
		// of only line breaks yields 0.
		final byte[] new_b = new byte[len];

		final int ret = in.read(new_b, 0, len);

		if (ret < 0)
			return ret;

		int p = off;
		for (int i = 0; i < ret; i++) {
			if (new_b[i] == '\n' || new_b[i] == '\r') {
				continue;
			}
			b[p++] = new_b[i];
		}

		return p - off;
	}

	/** keep reading until the buffer is filled, filtering any LF or CR. */
	public int readUntilBufferIsFull(final byte[] buffer) throws IOException {
		final int len = buffer.length;
		int ret = read(buffer, 0, len);
		int read;
		if (ret < 0)
			return ret;

		// Tops the buffer up byte by byte, dropping line breaks, until it is full or input ends.
		while (ret < len && (read = in.read()) >= 0)
			if (read != '\n' && read != '\r')
				buffer[ret++] = (byte) read;
		// some bytes were read, but the stream ended before the buffer was full
		if (ret > 0 && ret != len) {
			throw new EOFException("could not read enough bytes from stream to fill the buffer");
		}

		return ret;
	}

	/**
	 * skip every LF or CR
	 */
	@Override
	public int read() throws IOException {
		int b = in.read();
		if (b < 0)
			return b;

		// Skips a run of line breaks; returns -1 if input ends inside it.
		while ((b == '\n' || b == '\r') && (b = in.read()) >= 0)
			;

		return b;
	}

}
