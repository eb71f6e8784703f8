/*
 * Wraps a platform key factory for one algorithm and turns its checked exceptions into unchecked
 * ones: an unsupported algorithm becomes a RuntimeException in getInstance, and a key
 * specification the factory rejects becomes an IllegalArgumentException. The constructor is
 * package-private, so code outside the package gets instances only through getInstance.
 */
package de.garvovio.zkasecurity;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;

/**
 * A key factory for one algorithm whose key specifications are known to be valid; a failure is
 * reported unchecked.
 */
public class KeyFactory {

  private final java.security.KeyFactory factory;

  KeyFactory(java.security.KeyFactory factory) {
    this.factory = factory;
  }

  public static KeyFactory getInstance(String algorithm) {
    try {
      return new KeyFactory(java.security.KeyFactory.getInstance(algorithm));
    } catch (GeneralSecurityException e) {
      throw new RuntimeException("Weird security setup", e);
    }
  }

  /**
   * Passes the platform exception on as the cause, so its message about the rejected specification
   * is kept.
   */
  public PublicKey generatePublic(KeySpec spec) {
    try {
      return factory.generatePublic(spec);
    } catch (GeneralSecurityException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public PrivateKey generatePrivate(KeySpec spec) {
    try {
      return factory.generatePrivate(spec);
    } catch (GeneralSecurityException e) {
      throw new IllegalArgumentException(e);
    }
  }

}
