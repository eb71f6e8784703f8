package de.garvovio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Write filter for output streams. In order to replace characters on the fly,
 * use a {@link java.io.FilterWriter} with {@link java.nio.charset.CharsetEncoder}.<br>
 * <br>
 * A byte filtered by this class is marked for removal, i.e. removed all together
 */
public class ByteFilterOutputStream extends FilterOutputStream {
	private final byte [] toBeRemoved;

	/**
	 * Creates a byte filter for the given bytes to be filtered.
	 * @param out write target
	 * @param toBeRemoved Array of bytes to be removed
	 */
	public ByteFilterOutputStream(OutputStream out, byte [] toBeRemoved) {
		super (out);
		this.toBeRemoved = toBeRemoved;
	}

	@Override
	public void write(int b) throws IOException {
		for (int i=0 ; i<toBeRemoved.length ; i++) {
			if (b == toBeRemoved[i]) {
				return;
			}
		}
		out.write(b);
	}

	@Override
	public void write(byte[] buf) throws IOException {
		write(buf, 0, buf.length);
	}

	@Override
	public void write(byte[] buf, int off, int len) throws IOException {
		// Each run between removed bytes is passed on in one call, e.g. "abXcd" with X removed
		// writes "ab", then "cd".
		for (int n=0 ; n<len ; n++) {
			byte bv = buf[off+n];
			for (int i=0 ; i<toBeRemoved.length ; i++) {
				if (bv == toBeRemoved[i]) {
					copy(buf, off, n);
					// Continues just past the removed byte.
					off += n+1;
					len -= n+1;
					// restart scanning at the new offset after the loop increment
					n = -1;
					break;
				}
			}
		}
		// Writes the tail after the last removed byte, or the whole range if none was removed.
		copy(buf, off, len);
	}

	private void copy(byte[] buf, int off, int len) throws IOException {
		if (len == 0) {
			return;
		}
		out.write(buf, off, len);
	}
}
