package de.garvovio.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *
 * An Input stream that check wheter the last byte is any of an array. If it isn't at the end of input stream it adds
 * the byte "addByte"
 *
 */
public class LastByteInputStream extends FilterInputStream {

	/**
	 * Set once addByte was delivered; every later read then returns -1.
	 */
	private boolean end = false;
	/**
	 * -1 until a byte was read, so an empty stream still gets addByte when -1 is not in
	 * allowedAsLast.
	 */
	private int last = -1;
	private byte[] allowedAsLast;
	private byte addByte;

	/**
	 *
	 * @param in delegate InputStream
	 * @param allowedAsLast valid end bytes
	 * @param addByte byte added if the stream does not end with a valid end byte
	 */
	public LastByteInputStream(final InputStream in, final byte[] allowedAsLast, final byte addByte) {
		super(in);
		this.allowedAsLast = allowedAsLast;
		this.addByte = addByte;
	}

	@Override
	public int read() throws IOException {
		if (end)
			return -1;

		final int ret = in.read();
		// At end of input a missing valid end byte is supplied once as addByte.
		if (ret < 0 && !isLastOk()) {
			end = true;
			return addByte;
		}

		last = ret;
		return last;
	}

	@Override
	public int read(final byte[] b, final int off, final int len) throws IOException {
		if (end)
			return -1;

		final int ret = in.read(b, off, len);
		if (ret < 0 && !isLastOk()) {
			end = true;
			// The added byte goes to b[off] and counts as a one-byte read.
			b[off] = addByte;
			return 1;
		}
		if (ret > 0)
			last = b[off + ret - 1];

		return ret;
	}

	@Override
	public int read(final byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	/** is the last byte in buf a valid end byte */
	private boolean isLastOk() {
		for (final byte lb : allowedAsLast)
			if (lb == last)
				return true;
		return false;
	}
}
