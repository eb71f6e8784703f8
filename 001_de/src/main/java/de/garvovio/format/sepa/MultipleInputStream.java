package de.garvovio.format.sepa;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream that holds several XML documents one after the other. Each document is read as
 * a stream of its own: the stream ends where the XML declaration of the next document starts, and
 * reopen() continues with that document. close() leaves the underlying stream open, as a parser
 * closes the stream it has read; realClose() closes it.
 */
public class MultipleInputStream extends FilterInputStream {

	private static final byte[] XML_DECLARATION = { '<', '?', 'x', 'm', 'l' };

	/** bytes read from the current document */
	private long count;

	/** the current document ended at the declaration of the next one */
	private boolean atNextDocument;

	public MultipleInputStream(InputStream in) {
		super(new BufferedInputStream(in));
	}

	@Override
	public int read() throws IOException {
		if (atNextDocument)
			return -1;
		if (count > 0 && startsNextDocument()) {
			atNextDocument = true;
			return -1;
		}
		int b = in.read();
		if (b >= 0)
			count++;
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = 0;
		while (n < len) {
			int c = read();
			if (c < 0)
				break;
			b[off + n++] = (byte) c;
			// Return what is there rather than block for more.
			if (in.available() <= 0)
				break;
		}
		return n == 0 && len > 0 ? -1 : n;
	}

	@Override
	public long skip(long n) throws IOException {
		long skipped = 0;
		while (skipped < n && read() >= 0)
			skipped++;
		return skipped;
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	/**
	 * Leaves the underlying stream open.
	 */
	@Override
	public void close() {
	}

	/**
	 * Closes the underlying stream.
	 */
	public void realClose() throws IOException {
		in.close();
	}

	/**
	 * Moves to the next document.
	 *
	 * @return true if another document follows, false at the end of the stream
	 */
	public boolean reopen() throws IOException {
		// Skip what the reader left of the current document.
		while (read() >= 0) {
			// nothing to do
		}
		if (!atNextDocument)
			return false;
		atNextDocument = false;
		count = 0;
		return true;
	}

	private boolean startsNextDocument() throws IOException {
		in.mark(XML_DECLARATION.length);
		try {
			for (byte expected : XML_DECLARATION) {
				if (in.read() != expected)
					return false;
			}
			return true;
		} finally {
			in.reset();
		}
	}
}
