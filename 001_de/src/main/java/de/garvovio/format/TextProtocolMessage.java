/*
 * Formats recorded text lines between two separator lines, taking the separator and the FIRST and
 * LAST headings from this class's resource bundle for the given locale. TextOutputStream.close
 * builds it with first lines only when it kept at most five trailing lines, and with both arrays
 * otherwise.
 */
package de.garvovio.format;

import de.garvovio.format.ptk2.DisplayMessage;

import java.util.Locale;
import java.util.ResourceBundle;

class TextProtocolMessage implements DisplayMessage {
	private static final long serialVersionUID = 1L;

	private final String[] firstLines;

	private final String[] lastLines;

	TextProtocolMessage(final String[] firstLines) {
		this(firstLines, null);
	}

	TextProtocolMessage(final String[] firstLines, final String[] lastLines) {
		this.firstLines = firstLines;
		this.lastLines = lastLines;
	}

	public void appendText(final Locale locale, final StringBuilder sb) {
		final ResourceBundle bundle = ResourceBundle
				.getBundle("de.garvovio.format.TextProtocolMessage",
						locale);

		sb.append("    ");
		sb.append(bundle.getString("SEP"));

		if (lastLines != null) {
			sb.append("\r\n");
			sb.append("     ");
			sb.append(bundle.getString("FIRST"));
		}

		for (int i = 0; i < firstLines.length; ++i) {
			sb.append("\r\n");
			sb.append("     ");
			sb.append(firstLines[i]);
		}

		// A blank line and the LAST heading set the tail apart; each of its lines is indented five
		// spaces, like the first lines.
		if (lastLines != null) {
			sb.append("\r\n");
			sb.append("\r\n");
			sb.append("     ");
			sb.append(bundle.getString("LAST"));

			for (int i = 0; i < lastLines.length; ++i) {
				sb.append("\r\n");
				sb.append("     ");
				sb.append(lastLines[i]);
			}
		}

		sb.append("\r\n");
		sb.append("    ");
		sb.append(bundle.getString("SEP"));
		sb.append("\r\n");
	}
}
