package de.garvovio.zkasecurity;

/**
 * An RSA key pair of one EBICS version whose private part can be stored in the key file.
 */
public interface RSAPrivateKey extends RSAPublicKey {

  public java.security.interfaces.RSAPrivateKey getPrivateKey();

  /**
   * Encodes the key pair for the key file, encrypted with the callback's password (an empty
   * password when the callback is null).
   */
  public byte[] toPKCS(PasswordCallback cb);

}
