package de.garvovio.zkasecurity;

/**
 * Supplies the password that protects the keys.
 */
public interface PasswordCallback {

  /**
   * May throw {@link PasswordCanceledException} when the user cancels.
   */
  public char[] getPassword();

}
