package de.garvovio.format.ptk2;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * Result part of a protocol entry: the result codes of the action and the further data that the
 * entry carries for it.
 */
public interface ResultInfo extends Serializable {

  /**
   * @return the main result of the action; may be null if the protocol gave an unknown text.
   */
  Result getResult();

  /**
   * @return all results of the entry, the main result first.
   */
  Result[] getResults();

  /**
   * @return whether the action succeeded.
   */
  boolean isSuccess();

  /**
   * Appends the result as text, lines separated by CRLF, without a final line end.
   * 
   * @param sb buffer to append to.
   * @param bundle the Protocol bundle giving the labels.
   */
  void appendText(StringBuilder sb, ResourceBundle bundle);
}
