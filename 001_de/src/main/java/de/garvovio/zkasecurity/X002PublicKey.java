package de.garvovio.zkasecurity;

import de.garvovio.util.HexTool;

import java.security.DigestException;
import java.security.MessageDigest;

/**
 * getBcsId returns userId. getHash is the SHA-256 hash from E002PublicKey.
 */
public class X002PublicKey implements RSAPublicKey {

  // digestInfo ::= SEQUENCE {
  //    digestAlgorithm DigestAlgorithmIdentifier,
  //    digest Digest }
  //
  // DigestAlgorithmIdentifier ::= AlgorithmIdentifier
  //
  // AlgorithmIdentifier ::= SEQUENCE {
  //    algId   OBJECT IDENTIFIER,
  //    parameters  ANY DEFINED BY algId OPTIONAL }
  //
  // Digest ::= OCTET STRING
  //
  // algId         : 2.16.840.1.101.3.4.2.1 (sha256)
  // parameters ::= NULL
  // digest     ::= hash value 60 76 6b 85 5c 0d 2b 17  4b fd 82 5d d1 a9 66 66 
  //                           39 77 ee 87 89 45 49 1c  b8 9b be 05 78 b2 9d 9b
  //
  // digestInfo value: 30 31 30 0d 06 09 60 86  48 01 65 03 04 02 01 05 
  //                   00 04 20 60 76 6b 85 5c  0d 2b 17 4b fd 82 5d d1
  //                   a9 66 66 39 77 ee 87 89  45 49 1c b8 9b be 05 78
  //                   b2 9d 9b
  static final byte[] SIGPREFIX =
    new byte[] { 0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01,
                 0x05, 0x00, 0x04, 0x20
    };

  protected final String userId;

  protected java.security.interfaces.RSAPublicKey publicKey;


  public X002PublicKey(String userId, java.security.interfaces.RSAPublicKey publicKey) {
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
    return E002PublicKey.getHash(publicKey);
  }

  // Returns the digest prefixed with the DigestInfo header.
  public static byte[] digest(MessageDigest md) {
    try {
      // Exact fit: 19 header bytes plus the hash, e.g. 19 + 32 = 51 bytes for SHA-256, as in the
      // example above.
      byte[] data = new byte[SIGPREFIX.length + md.getDigestLength()];

      System.arraycopy(SIGPREFIX, 0, data, 0, SIGPREFIX.length);

      // Finishes the hash into the buffer and resets md. The header fixes the algorithm id to
      // sha256, so md must be SHA-256.
      md.digest(data, SIGPREFIX.length, data.length - SIGPREFIX.length);

      return data;
    }
    catch (DigestException ex) {
      // DigestException is checked, so it is wrapped to keep digest() free of a throws clause.
      throw new RuntimeException(ex);
    }
  }

}
