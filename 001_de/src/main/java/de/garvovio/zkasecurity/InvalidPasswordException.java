package de.garvovio.zkasecurity;

import java.security.GeneralSecurityException;

/**
 * Thrown when data or keys cannot be decrypted with the given password.
 */
public class InvalidPasswordException extends GeneralSecurityException {

  private static final long serialVersionUID = 1L;

  public InvalidPasswordException(String message) {
    super(message);
  }

  public InvalidPasswordException(String message, Throwable cause) {
    super(message, cause);
  }

}
