package de.garvovio.zkasecurity;

import java.security.GeneralSecurityException;

/**
 * An RSA public key of one EBICS version (A004 ... X002) with the hash its version defines.
 */
public interface RSAPublicKey {

  /**
   * The hash of the key as its version computes it, e.g. for the INI and HIA letters.
   */
  public byte[] getHash() throws GeneralSecurityException;

  /**
   * The user id the key belongs to, or null if the version keeps none.
   */
  public String getBcsId();

  /**
   * The modulus as unsigned big-endian bytes.
   */
  public byte[] getModulus();

  /**
   * The public exponent as unsigned big-endian bytes.
   */
  public byte[] getPublicExponent();

  public java.security.interfaces.RSAPublicKey getPublicKey();

}
