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
 * SHA-256 counterpart of E001PublicKey. X002PublicKey.getHash delegates here.
 */
public class E002PublicKey implements RSAPublicKey {

  static final byte[] SPACE = new byte[] { 0x20 };

  protected final String bcsid;

  protected java.security.interfaces.RSAPublicKey publicKey;


  public E002PublicKey(String bcsid, java.security.interfaces.RSAPublicKey publicKey) {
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
    // toByteArray may add a leading 0x00 sign byte when the top bit is set.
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
      // Hashes the same input as E001PublicKey.getHash, "<exponent hex> <modulus hex>". Output is
      // 32 bytes instead of 20.
      MessageDigest md = MessageDigest.getInstance("SHA-256");

      md.update(publicKey.getPublicExponent().toString(16).getBytes("US-ASCII"));

      md.update(SPACE);

      md.update(publicKey.getModulus().toString(16).getBytes("US-ASCII"));

      return md.digest();
    }
    catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Creates a new secret AES key (128 bits).
   *
   * @return the secret key.
   */
  public static SecretKey createSecretKey() {
    try {
      KeyGenerator keyGen = KeyGenerator.getInstance("AES");
      keyGen.init(128);

      return keyGen.generateKey();
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Encrypts the given AES key using this public key.
   *
   * @param key the AES key.
   * @return the encrypted data.
   */
  public byte[] encrypt(SecretKey key) {
    // getEncoded gives the raw key bytes: 16 for a key from createSecretKey.
    return encrypt(publicKey, key.getEncoded());
  }

  /**
   * Unlike E001PublicKey.encrypt, the input is passed on without being cut to 16 bytes.
   */
  public static byte[] encrypt(java.security.interfaces.RSAPublicKey pubKey, byte[] key) {
    try {
      BCRSAPkcs1PaddingCipher rsaCipher = new BCRSAPkcs1PaddingCipher();
      rsaCipher.init(1, pubKey);

      // doFinal is inside the try, so encryption failures also become RuntimeException.
      return rsaCipher.doFinal(key);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * 16 bytes, the AES block size. E002PrivateKey.decryptData uses this same IV.
   */
  static final byte[] IV = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

  /**
   * Wraps the given output stream to be able to encrypt the data put into it.
   *
   * @param key the 128 bit AES key to use.
   * @param out the OutputStream to use.
   * @return the wrapped OutputStream to be used for putting cleartext data into.
   */
  public static OutputStream encryptData(SecretKey key, OutputStream out) {
    try {

      BCBlockCipher aesCipher = BCBlockCipher.createAESCBCX923Padding();
      aesCipher.init(1, key, new IvParameterSpec(IV), new SecureRandom());

      return new CipherOutputStream(aesCipher, out);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }
  }

}
