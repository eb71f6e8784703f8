package de.garvovio.zkasecurity;

import java.security.GeneralSecurityException;

/**
 * Thrown when data or keys cannot be decrypted with the given password.
 */
public class InvalidPasswordException extends GeneralSecurityException {

  private static final long serialVersionUID = 1L;

  /**
   * The tries left before the key is blocked, -1 if it is blocked already.
   */
  private int retries;

  public InvalidPasswordException(String message) {
    super(message);
  }

  public InvalidPasswordException(String message, Throwable cause) {
    super(message, cause);
  }

  public int getRetries() {
    return retries;
  }

  public void setRetries(int retries) {
    this.retries = retries;
  }
}
