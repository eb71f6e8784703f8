/*
 * Renders stored bytes as a hex dump framed by separator lines, taking its texts from the
 * TextProtocolMessage resource bundle for the given locale. With first bytes only it prints one
 * block; with last bytes as well it adds FIRST and LAST headings and prints two blocks. appendText
 * writes the frame and headings and calls appendBytes for each block, ending every line with CRLF.
 */
package de.garvovio.format;

import de.garvovio.format.ptk2.DisplayMessage;

import java.util.Locale;
import java.util.ResourceBundle;

class BinaryProtocolMessage implements DisplayMessage {
	private static final long serialVersionUID = 1L;

	private final byte[] firstBytes;

	private final byte[] lastBytes;

	BinaryProtocolMessage(final byte[] firstBytes) {
		this(firstBytes, null);
	}

	BinaryProtocolMessage(final byte[] firstBytes, final byte[] lastBytes) {
		this.firstBytes = firstBytes;
		this.lastBytes = lastBytes;
	}

	public void appendText(final Locale locale, final StringBuilder sb) {
		final ResourceBundle bundle = ResourceBundle
				.getBundle("de.garvovio.format.TextProtocolMessage",
						locale);

		sb.append("    ");
		sb.append(bundle.getString("SEP"));

		// A null lastBytes, as the one-argument constructor sets, gives a single dump with no
		// headings.
		if (lastBytes != null) {
			sb.append("\r\n");
			sb.append("     ");
			sb.append(bundle.getString("FIRST"));
		}

		appendBytes(firstBytes, sb);

		if (lastBytes != null) {
			sb.append("\r\n");
			sb.append("\r\n");
			sb.append("     ");
			sb.append(bundle.getString("LAST"));

			appendBytes(lastBytes, sb);
		}

		sb.append("\r\n");
		sb.append("    ");
		sb.append(bundle.getString("SEP"));
		sb.append("\r\n");
	}

	private static final char[] DIGITS = new char[] { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Appends a hex dump of the bytes, 16 bytes per line, followed by their
	 * printable ASCII characters.
	 */
	private void appendBytes(final byte[] bytes, final StringBuilder sb) {
		int i = 0;

		while (i < bytes.length) {
			sb.append("\r\n");
			sb.append("     ");

			int r = i + 16;
			if (r > bytes.length) {
				r = bytes.length;
			}

			for (int j = i; j < r; ++j) {
				final int value = bytes[j] & 0xff;
				sb.append(BinaryProtocolMessage.DIGITS[value >> 4]);
				sb.append(BinaryProtocolMessage.DIGITS[value & 0xf]);
				sb.append(' ');
			}

			// Pads a short final row so that the ASCII column lines up. With 20 bytes the second
			// row holds 4, and this loop runs from 32 down to 21, adding 12 gaps of three spaces.
			for (int j = i + 16; j > r; --j) {
				sb.append("   ");
			}
			sb.append("  ");

			for (int j = i; j < r; ++j) {
				// Bytes are signed, so values 128 to 255 are negative here and print as a dot,
				// like control bytes.
				if ((bytes[j] >= 32) && (bytes[j] <= 126)) {
					sb.append((char) (0xff & bytes[j]));
				} else {
					sb.append('.');
				}
			}

			i += 16;
		}
	}
}
