/*
 * Writes reach dest only once they stop matching the existing compare file. While compare exists,
 * each written byte is checked against it and nothing is written. At the first mismatch, or if
 * compare is longer than the output, the subclass's reopen takes over so writing can continue to
 * out. If compare does not exist, bytes go straight to dest from the start.
 */
package de.garvovio.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractKeepOrReplaceStream extends OutputStream {
	protected InputStream in;
	protected OutputStream out;
	protected final File compare;
	protected final File dest;
	private final byte [] oneByte = new byte[1];
	/**
	 * Number of leading bytes that have matched compare so far.
	 */
	protected long position = 0L;

	public AbstractKeepOrReplaceStream(File compare, File dest) throws IOException {
		this.compare = compare;
		this.dest = dest;
		if (compare.exists()) {
			in = new BufferedInputStream(new FileInputStream(compare));
		} else {
			out = new FileOutputStream(dest);
		}
	}

	@Override
	public void close() throws IOException {
		if (in != null) {
			if (in.read() != -1) {
				reopen();
			} else {
				in.close();
				in = null;
			}
		}
		if (out != null) {
			out.close();
			out = null;
		}
	}

	@Override
	public void flush() throws IOException {
		if (out != null) {
			out.flush();
		}
	}

	@Override
	public void write(byte[] buf, int off, int len)
			throws IOException {
		if (in != null) {
			// Consumes one compare byte per buffer byte and stops at the first differing byte,
			// leaving off and len pointing at the unmatched rest.
			for (; len>0 && in.read()==(buf[off]&0xff) ;off++, len--) {
				position++;
			}
			if (len==0) {
				return;
			}
			// reopen must leave out ready, because the unmatched remainder is written to it right
			// after.
			reopen();
			in = null;
		}
		out.write(buf, off, len);
	}

	@Override
	public void write(int b) throws IOException {
		oneByte[0] = (byte)b;
		write(oneByte, 0, 1);
	}

	protected abstract void reopen() throws IOException;
}
