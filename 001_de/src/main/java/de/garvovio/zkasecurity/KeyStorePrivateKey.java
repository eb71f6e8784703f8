package de.garvovio.zkasecurity;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * RSA private key held in a key store.
 */
public interface KeyStorePrivateKey extends RSAPublicKey {

  /**
   * This interface exposes no private key material, only signing and certificates.
   */
  public java.lang.String getVersion();

  public List<X509Certificate> getCertificateChain();

  /**
   * Signs the given hash data.
   *
   * @param dataHash the hash.
   * @return the signature.
   */
  public byte[] sign(byte[] dataHash);

}
