package de.garvovio.zkasecurity;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

/**
 * RSA key generation and key factories taken straight from the platform.
 */
public class DirectSecurity {

  private DirectSecurity() {
  }

  public static KeyPairGenerator getRSAKeyPairGenerator() {
    try {
      return KeyPairGenerator.getInstance("RSA");
    } catch (GeneralSecurityException e) {
      throw new RuntimeException("Weird security setup", e);
    }
  }

  public static KeyFactory getRSAKeyFactory() {
    return KeyFactory.getInstance("RSA");
  }

}
