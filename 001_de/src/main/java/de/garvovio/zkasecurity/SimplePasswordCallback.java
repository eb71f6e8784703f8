/*
 * Returns the array given to the constructor on each call, the same instance and without
 * prompting.
 */
package de.garvovio.zkasecurity;

/**
 * Returns a password known beforehand.
 */
public class SimplePasswordCallback implements PasswordCallback {

  private final char[] password;

  public SimplePasswordCallback(char[] password) {
    this.password = password;
  }

  @Override
  public char[] getPassword() {
    return password;
  }

}
