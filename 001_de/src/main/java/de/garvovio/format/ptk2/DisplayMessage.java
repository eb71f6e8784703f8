package de.garvovio.format.ptk2;

import java.io.Serializable;
import java.util.Locale;

/**
 * A ticket or message that can be shown to the user as text, e.g. the content of a protocol entry
 * or the dispatch note of a payment file.
 */
public interface DisplayMessage extends Serializable {

  /**
   * Appends the text of the message, lines ended by CRLF.
   * 
   * @param locale language of the labels.
   * @param sb buffer to append to.
   */
  void appendText(Locale locale, StringBuilder sb);
}
