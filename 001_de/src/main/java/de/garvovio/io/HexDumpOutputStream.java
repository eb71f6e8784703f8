/*
 * Formats bytes written through it as a hex dump on the wrapped stream. Bytes collect in a 16-byte
 * row buffer, and writeLine emits a row as a four-digit hex offset, the hex pairs, padding and the
 * raw bytes with control codes shown as dots, then advances the running offset in count. A full
 * row is emitted at once, and a partial row on flush, reset or close; reset also restarts the
 * offset at zero.
 */
package de.garvovio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 *	Dumps known data
 *
 */
public class HexDumpOutputStream extends FilterOutputStream {

	/**
	 * writeLine takes 1 + (16 - pos) * 3 of these, so a one-byte row needs 46.
	 */
	private static final byte[] blanks = "                                              ".getBytes();
	private static final byte[] HEX = "0123456789ABCDEF".getBytes();
	private final SimpleDateFormat df = new SimpleDateFormat("H:m:s:S");
	private int count;
	private int pos;
	private final byte[] buffer = new byte[16];
	private final byte[] number = new byte[4];
	private final byte[] delimiter;

	public HexDumpOutputStream(final OutputStream out) {
		this("\nNew Block at ", out);
	}

	public HexDumpOutputStream(final String delimiter, final OutputStream out) {
		super(out);
		this.delimiter = delimiter.getBytes();
	}

	@Override
	public void write(final int b) throws IOException {
		buffer[pos++] = (byte) b;
		if (pos == 16)
			writeLine();
	}

	@Override
	public void write(final byte[] buf) throws IOException {
		write(buf, 0, buf.length);
	}

	@Override
	public void write(final byte[] buf, int off, int len) throws IOException {
		// Fills the current row and emits it each time it is full; e.g. pos 10 and len 20 copies 6
		// bytes, writes the row, then leaves 14 bytes pending.
		int have = 16 - pos;
		while (len > 0)
			if (have > len) {
				System.arraycopy(buf, off, buffer, pos, len);
				pos += len;
				len = 0;
			} else {
				System.arraycopy(buf, off, buffer, pos, have);
				off += have;
				len -= have;
				pos = 16;
				have = 16;
				writeLine();
			}
	}

	/**
	 * Inserts a dump start indicator.
	 *
	 * @throws IOException
	 */
	public void insertHeader() throws IOException {
		out.write(delimiter);
		out.write(df.format(new Date()).getBytes());
		out.write('\n');
	}

	@Override
	public void flush() throws IOException {
		writeLine();
		out.flush();
	}

	public void writeLine() throws IOException {
		if (pos == 0)
			return;
		int rest = count;

		// Low 16 bits of count as four hex digits, e.g. 300 gives 012C.
		for (int i = 3; i >= 0; i--) {
			number[i] = HEX[rest & 0xF];
			rest >>= 4;
		}

		out.write(number);
		out.write(' ');

		for (int i = 0; i < pos; i++) {
			final int nb = buffer[i] & 0xFF;
			out.write(HEX[nb >> 4]);
			out.write(HEX[nb & 0xF]);
			out.write(' ');
			if ((nb & 0x7F) < ' ')
				buffer[i] = '.';
		}

		out.write(blanks, 0, 1 + (16 - pos) * 3);
		out.write(buffer, 0, pos);
		out.write('\n');

		count += pos;
		pos = 0;
	}

	public void reset() throws IOException {
		writeLine();
		count = 0;
	}

	@Override
	public void close() throws IOException {
		writeLine();
		out.close();
	}
}
