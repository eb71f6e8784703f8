package de.garvovio.format.ptk2;

import java.util.Locale;

/**
 * Ticket given as plain text, as it stands in the protocol.
 */
public class SimpleTicket implements DisplayMessage {

  private static final long serialVersionUID = 1L;

  private final String text;

  /**
   * Whether the line ends of the text are CRLF already.
   */
  private final boolean crlf;

  /**
   * @param text the text of the ticket.
   * @param crlf whether the lines of text end with CRLF; otherwise every line end is turned into
   *          CRLF when the text is appended.
   */
  public SimpleTicket(String text, boolean crlf) {
    this.text = text;
    this.crlf = crlf;
  }

  public void appendText(Locale locale, StringBuilder sb) {
    if (crlf) {
      sb.append(text);
    } else {
      sb.append(text.replaceAll("\r?\n", "\r\n"));
    }
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    appendText(Locale.getDefault(), sb);
    return sb.toString();
  }
}
