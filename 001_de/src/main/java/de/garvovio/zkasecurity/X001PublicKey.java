/*
 * Holds an RSA public key with a user id and exposes its modulus, exponent and key hash as byte
 * arrays. The static digest method finishes a caller's MessageDigest and returns its output behind
 * the fixed SIGPREFIX bytes. The publicKey field stays non-final so a subclass can pass null here
 * and assign the key later.
 */
package de.garvovio.zkasecurity;

import de.garvovio.util.HexTool;

import java.security.DigestException;
import java.security.MessageDigest;

public class X001PublicKey implements RSAPublicKey {

  static final byte[] SIGPREFIX =
    { 0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2B, 0x0E, 0x03, 0x02,
       0x1A, 0x05, 0x00, 0x04, 0x14
    };

  protected final String userId;

  protected java.security.interfaces.RSAPublicKey publicKey;


  public X001PublicKey(String userId, java.security.interfaces.RSAPublicKey publicKey) {
    this.userId = userId;
    this.publicKey = publicKey;
  }

  public byte[] getHash() {
    return getHash(publicKey);
  }

  public String getBcsId() {
    return userId;
  }

  public byte[] getModulus() {
    return HexTool.stripZeros(publicKey.getModulus().toByteArray());
  }

  public byte[] getPublicExponent() {
    return HexTool.stripZeros(publicKey.getPublicExponent().toByteArray());
  }

  public java.security.interfaces.RSAPublicKey getPublicKey() {
    return publicKey;
  }

  public static byte[] getHash(java.security.interfaces.RSAPublicKey publicKey) {
    // Reuses E001PublicKey's SHA-1 over the hex exponent, a space and the hex modulus.
    return E001PublicKey.getHash(publicKey);
  }

  // Returns the digest prefixed with the DigestInfo header.
  public static byte[] digest(MessageDigest md) {
    try {
      // Sized exactly, e.g. 15 prefix bytes plus a 20-byte digest gives 35.
      byte[] data = new byte[SIGPREFIX.length + md.getDigestLength()];

      System.arraycopy(SIGPREFIX, 0, data, 0, SIGPREFIX.length);

      // Writes the hash right after the prefix and resets md for reuse.
      md.digest(data, SIGPREFIX.length, data.length - SIGPREFIX.length);

      return data;
    }
    catch (DigestException ex) {
      throw new RuntimeException(ex);
    }
  }

}
