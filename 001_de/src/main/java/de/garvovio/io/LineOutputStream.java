/*
 * Splits written bytes into lines at CR or LF, decodes each line with the given charset and passes
 * it to processLine, which does nothing unless overridden.
 */
package de.garvovio.io;

import java.io.OutputStream;
import java.nio.charset.Charset;

public class LineOutputStream extends OutputStream {

	private int state = 0;
	private final byte[] buffer;
	private int destPos = 0;
	private final Charset encoding;

	public LineOutputStream(final int maxLineLength, final Charset encoding) {
		buffer = new byte[maxLineLength];
		this.encoding = encoding;
	}

	@Override
	public void write(final int b) {
		final byte[] ba = new byte[1];
		ba[0] = (byte) b;
		write(ba, 0, ba.length);
	}

	@Override
	public void write(final byte[] b, int off, final int len) {
		final int stop = off + len;
		// State 0 copies bytes up to a terminator into buffer; state 1 drops a whole run of CR and
		// LF, so the bytes a, CR, LF, LF, b yield only the line a, with b held until more input or
		// close.
		while (off < stop)
			switch (state) {
			// collecting line content
			case 0:
				int p = off;
				for (; p < stop; p++)
					if (b[p] == '\r' || b[p] == '\n') {
						state = 1;
						break;
					}
				System.arraycopy(b, off, buffer, destPos, p - off);
				destPos += p - off;
				if (state == 1) {
					processLine(new String(buffer, 0, destPos, encoding));
					destPos = 0;
				}
				off = p + 1;
				break;
			// skipping line terminators
			case 1:
				if (b[off] == '\r' || b[off] == '\n')
					off++;
				else
					state = 0;

				break;
			}
	}

	@Override
	public void close() {
		// Emits an unterminated last line; an empty tail emits nothing.
		if (destPos > 0)
			processLine(new String(buffer, 0, destPos, encoding));
	}

	protected void processLine(final String line) {}
}
