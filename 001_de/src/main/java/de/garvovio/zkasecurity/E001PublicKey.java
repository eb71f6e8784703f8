package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCBlockCipher;
import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;
import de.garvovio.crypto.CipherOutputStream;
import de.garvovio.util.HexTool;

import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Key wrapper whose hash uses SHA-1. X001PublicKey.getHash delegates here, so changing the hash
 * changes both.
 */
public class E001PublicKey implements RSAPublicKey {

  static final byte[] SPACE = new byte[] { 0x20 };

  protected final String bcsid;

  protected java.security.interfaces.RSAPublicKey publicKey;


  public E001PublicKey(String bcsid, java.security.interfaces.RSAPublicKey publicKey) {
    this.bcsid = bcsid;
    this.publicKey = publicKey;
  }

  public String getBcsId() {
    return bcsid;
  }

  public byte[] getHash() {
    return getHash(publicKey);
  }

  public byte[] getModulus() {
    // toByteArray is two's complement. A modulus with its top bit set gets a leading 0x00 sign
    // byte, e.g. 257 bytes for a 2048-bit modulus.
    return HexTool.stripZeros(publicKey.getModulus().toByteArray());
  }

  public byte[] getPublicExponent() {
    return HexTool.stripZeros(publicKey.getPublicExponent().toByteArray());
  }

  public java.security.interfaces.RSAPublicKey getPublicKey() {
    return publicKey;
  }

  public static byte[] getHash(java.security.interfaces.RSAPublicKey publicKey) {
    try {
      MessageDigest md = MessageDigest.getInstance("SHA-1");

      // The input is lowercase hex with no leading zeros: exponent, a space, then modulus.
      // Exponent 65537 contributes "10001 ".
      md.update(publicKey.getPublicExponent().toString(16).getBytes("US-ASCII"));

      md.update(SPACE);

      md.update(publicKey.getModulus().toString(16).getBytes("US-ASCII"));

      return md.digest();
    }
    catch (Exception ex) {
      // Wraps the checked NoSuchAlgorithmException and UnsupportedEncodingException. Every Java
      // platform must support SHA-1 and US-ASCII.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Creates a new secret triple DES key (112 bits).
   *
   * @return the secret key.
   */
  public static SecretKey createSecretKey() {
    try {
      KeyGenerator keyGen = KeyGenerator.getInstance("DESede");
      keyGen.init(112);

      return keyGen.generateKey();
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Encrypts the given 16 byte data using the given public key.
   *
   * @param pubKey the public key.
   * @param key the data (first 16 bytes will be used if the length differs from 16).
   * @return the encrypted data.
   */
  public static byte[] encrypt(java.security.interfaces.RSAPublicKey pubKey, byte[] key) {
    // Longer input is cut to its first 16 bytes. Shorter input makes arraycopy throw
    // IndexOutOfBoundsException.
    if (key.length != 16) {
      byte[] data = new byte[16];
      System.arraycopy(key, 0, data, 0, 16);
      key = data;
    }

    try {
      BCRSAPkcs1PaddingCipher rsaCipher = new BCRSAPkcs1PaddingCipher();
      rsaCipher.init(1, pubKey);

      return rsaCipher.doFinal(key);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * 8 bytes, the DESede block size. Decryption must use the same IV.
   */
  static final byte[] IV = { 0, 0, 0, 0, 0, 0, 0, 0 };

  /**
   * Wraps the given output stream to be able to encrypt the data put into it.
   *
   * @param secretKey the secret key to use.
   * @param out the OutputStream to use.
   * @return the wrapped OutputStream to be used for putting cleartext data into.
   */
  public static OutputStream encryptData(SecretKey secretKey, OutputStream out) {
    try {
      BCBlockCipher desCipher = BCBlockCipher.createDESedeCBCX923Padding();
      desCipher.init(1, secretKey, new IvParameterSpec(IV), new SecureRandom());

      return new CipherOutputStream(desCipher, out);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }
  }

}
