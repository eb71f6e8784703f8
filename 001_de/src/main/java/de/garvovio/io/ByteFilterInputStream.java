package de.garvovio.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteFilterInputStream extends FilterInputStream {
	private final boolean [] doFilter = new boolean[256];

	public ByteFilterInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Checks if a byte is being filtered.
	 * @param b byte value to check
	 * @return {@code true} if the byte is marked for filtering, {@code false} otherwise
	 */
	public boolean isFilter(int b) {
		return doFilter[b & 0xff];
	}

	/**
	 * Marks whether a byte shall be filtered or not.
	 * @param b byte value to mark
	 * @param filter {@code true} in order to filter the byte value, {@code false} otherwise
	 */
	public void setFilter(int b, boolean filter) {
		doFilter[b & 0xff] = filter;
	}

	@Override
	public int read() throws IOException {
		int b;
		// super.read() yields 0..255 or -1, and -1 ends the loop before the array index is used.
		while ((b = super.read()) >= 0 && doFilter[b]) {
		}
		return b;
	}

	@Override
	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	@Override
	public int read(byte[] buf, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		int countBytes = super.read(buf, off, len);
		int result = 0;
		// Kept bytes are compacted in place towards off, in their original order.
		for (int i = off; --countBytes >= 0; i++) {
			if (!doFilter[buf[i] & 0xff]) {
				if (i != off) {
					buf[off] = buf[i];
				}
				result++;
				off++;
			}
		}
		// A chunk that was filtered entirely falls back to single-byte reads, so a call with len >
		// 0 returns at least 1, or -1 at end of stream.
		if (result == 0) {
			result = read();
			if (result >= 0) {
				buf[off] = (byte)result;
				result = 1;
			}
		}
		return result;
	}
}
