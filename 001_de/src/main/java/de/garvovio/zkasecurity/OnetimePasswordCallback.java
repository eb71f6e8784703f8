package de.garvovio.zkasecurity;

/**
 * Asks the wrapped callback once and returns that password on every later call, so that several
 * keys can be encoded or decoded with a single prompt. Without a wrapped callback the password is
 * empty.
 */
public class OnetimePasswordCallback implements PasswordCallback {

  private final PasswordCallback callback;
  private char[] password;

  public OnetimePasswordCallback(PasswordCallback callback) {
    this.callback = callback;
  }

  @Override
  public synchronized char[] getPassword() {
    if (password == null) {
      password = (callback != null) ? callback.getPassword() : new char[0];
    }
    return password;
  }

}
