/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause.
 */
package de.garvovio.banking.api;

public final class DisplayFileException extends Exception {
  private static final long serialVersionUID = 4014524328710614235L;

  public DisplayFileException(String message) {
    super(message);
  }

  public DisplayFileException(String message, Throwable cause) {
    super(message, cause);
  }
}
