package de.garvovio.format;

import de.garvovio.format.ptk2.DisplayMessage;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the first and the last bytes written to it, to show a file of unknown format: as text
 * lines when it holds text only, else as a hex dump. Of a longer file the first and the last
 * BLOCK_SIZE bytes are shown.
 */
public class BinaryOutputStream extends OutputStream {

	static final int BLOCK_SIZE = 1024;

	private final byte[] first = new byte[BLOCK_SIZE];

	/** Ring buffer of the bytes after the first block. */
	private final byte[] last = new byte[BLOCK_SIZE];

	private long count = 0;

	private boolean text = true;

	@Override
	public void write(int b) {
		if (count < BLOCK_SIZE) {
			first[(int) count] = (byte) b;
		} else {
			last[(int) ((count - BLOCK_SIZE) % BLOCK_SIZE)] = (byte) b;
		}
		// Text is anything without control characters other than tab, line feed and carriage
		// return.
		if (b >= 0 && b < 32 && b != '\t' && b != '\n' && b != '\r') {
			text = false;
		}
		count++;
	}

	@Override
	public void write(byte[] b, int off, int len) {
		for (int i = off; i < off + len; i++) {
			write(b[i] & 0xff);
		}
	}

	/**
	 * @return the number of bytes written.
	 */
	public long getCount() {
		return count;
	}

	/**
	 * @return the message showing the bytes written so far.
	 */
	public DisplayMessage getDisplayMessage() {
		byte[] firstBytes = Arrays.copyOf(first, (int) Math.min(count, BLOCK_SIZE));
		byte[] lastBytes = null;
		if (count > BLOCK_SIZE) {
			int n = (int) Math.min(count - BLOCK_SIZE, BLOCK_SIZE);
			lastBytes = new byte[n];
			// The oldest byte of a full ring buffer sits at the next write position.
			int start = (int) ((count - BLOCK_SIZE) % BLOCK_SIZE);
			for (int i = 0; i < n; i++) {
				lastBytes[i] = last[(count - BLOCK_SIZE > BLOCK_SIZE ? start + i : i) % BLOCK_SIZE];
			}
		}
		if (!text) {
			return new BinaryProtocolMessage(firstBytes, lastBytes);
		}
		if (lastBytes == null) {
			return new TextProtocolMessage(toLines(firstBytes, false, false));
		}
		// A line cut by the end of the first block or the start of the last block is left out,
		// unless both blocks meet.
		boolean joined = count <= 2 * BLOCK_SIZE;
		return new TextProtocolMessage(toLines(firstBytes, false, !joined), toLines(lastBytes, !joined, false));
	}

	private static String[] toLines(byte[] bytes, boolean dropFirst, boolean dropLast) {
		String s = new String(bytes, StandardCharsets.ISO_8859_1);
		List<String> lines = new ArrayList<String>(Arrays.asList(s.split("\r\n|\r|\n", -1)));
		if (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) {
			lines.remove(lines.size() - 1);
		} else if (dropLast && lines.size() > 1) {
			lines.remove(lines.size() - 1);
		}
		if (dropFirst && lines.size() > 1) {
			lines.remove(0);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
