/*
 * Unchecked exception with no message or cause, so it can be thrown undeclared.
 */
package de.garvovio.zkasecurity;

public class PasswordCanceledException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public PasswordCanceledException() {
  }

}
