package de.garvovio.format;

import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the first and last lines of the written text, each cut to maxLineLength, and builds a
 * TextProtocolMessage on close.
 */
public class TextOutputStream extends OutputStream implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The default maximum line length. */
	private static final int MAX_LINE_LENGTH = 67;

	/** The number of lines kept at the start and at the end. */
	private static final int RECORD_LINES = 5;

	/** The current line of the text file. */
	protected final StringBuilder line = new StringBuilder();

	/** The first lines of the text file. */
	private final List<String> firstLines = new ArrayList<String>();

	/** The last lines of the text file. */
	private final LinkedList<String> lastLines = new LinkedList<String>();

	/** The byte reading state. */
	private int state = 0;

	/** The message built on close. */
	private TextProtocolMessage displayMessage;

	/** The max. line length. */
	private final int maxLineLength;

	/** The character set of the text file. */
	private final Charset charset;

	/**
	 * Uses 67 characters per line and decodes bytes with the platform default charset.
	 */
	public TextOutputStream() {
		this.maxLineLength = TextOutputStream.MAX_LINE_LENGTH;
		this.charset = null;
	}

	protected TextOutputStream(final int maxLineLength, final Charset charset) {
		this.maxLineLength = maxLineLength;
		this.charset = charset;
	}

	@Override
	public void write(final int b) {
		// Passes the byte on to the array write, so both paths share the line state.
		final byte[] bytes = new byte[1];
		bytes[0] = (byte) b;
		write(bytes, 0, 1);
	}

	@Override
	public void write(final byte[] bytes, int offsetIn, final int length) {
		int offset = offsetIn;
		int end = offset + length;

		while (offset < end) {
			// State 0 collects line text. State 1 skips a run of CR and LF, so CRLF counts as one
			// break and empty lines are dropped. The state lasts across calls, so a CRLF split
			// between two writes is still one break.
			switch (state) {
			case 0:
				int eol = offset;
				while (eol < end) {
					if ((bytes[eol] == '\r') || (bytes[eol] == '\n')) {
						state = 1;
						break;
					}
					++eol;
				}

				// Text beyond the limit is dropped, not wrapped. With 67 and 60 characters held,
				// at most 7 more bytes of this chunk are decoded.
				final int lineLength = maxLineLength - line.length();
				if (lineLength > 0) {
					if (charset == null) {
						line.append(new String(bytes, offset, Math.min(
								lineLength, eol - offset)));
					} else {
						line.append(new String(bytes, offset, Math.min(
								lineLength, eol - offset), charset));
					}
				}

				if (state == 1) {
					appendLine();
				}

				// Steps past the break byte. When no break is found, eol equals end, the loop
				// stops, and the partial line waits for the next write.
				offset = eol + 1;
				break;

			case 1:
				while (offset < end) {
					if ((bytes[offset] != '\r') && (bytes[offset] != '\n')) {
						state = 0;
						break;
					}
					++offset;
				}
				break;
			}
		}
	}

	@Override
	public void close() {
		// A last line without a trailing break is still recorded.
		if (line.length() > 0) {
			appendLine();
		}

		// lastLines never holds more than six lines. With 10 lines in all, one list of 10 is
		// shown. With 11 lines, the first 5 and the last 6 are shown apart.
		if (lastLines.size() <= TextOutputStream.RECORD_LINES) {
			firstLines.addAll(lastLines);
			final String[] array = new String[firstLines.size()];
			firstLines.toArray(array);
			displayMessage = new TextProtocolMessage(array);
		} else {
			final String[] array = new String[firstLines.size()];
			firstLines.toArray(array);
			final String[] last = new String[lastLines.size()];
			lastLines.toArray(last);
			displayMessage = new TextProtocolMessage(array, last);
		}
	}

	/**
	 * Appends a line to the protocol message. The current line is added to the
	 * first or last lines and the line length is set to 0.
	 */
	protected String appendLine() {
		// The first five lines go to firstLines. Later lines go to a window that drops its oldest
		// entry only when it already holds more than five.
		final String text = line.toString();
		if (firstLines.size() < TextOutputStream.RECORD_LINES) {
			firstLines.add(text);
		} else {
			if (lastLines.size() > TextOutputStream.RECORD_LINES) {
				lastLines.removeFirst();
			}
			lastLines.add(text);
		}

		line.setLength(0);
		return text;
	}

	/**
	 * Stays null until close has been called.
	 */
	public TextProtocolMessage getDisplayMessage() {
		return displayMessage;
	}
}
