package de.garvovio.format.ptk2;

import java.io.Serializable;
import java.util.ResourceBundle;

/**
 * A message inside a protocol entry, e.g. the result of one user's signature.
 */
public interface ProtocolMessage extends Serializable {

  /**
   * @return the result the message reports, or null if unknown.
   */
  Result getResult();

  /**
   * Appends the message as text, starting on a new line.
   * 
   * @param sb buffer to append to.
   * @param bundle the Protocol bundle giving the labels.
   */
  void appendText(StringBuilder sb, ResourceBundle bundle);
}
