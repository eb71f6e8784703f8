package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCBlockCipher;
import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;
import de.garvovio.crypto.CipherInputStream;
import de.garvovio.crypto.CipherOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Adds the private half to E002PublicKey. Every constructor sets publicKey, so getHash and encrypt
 * also work on generated keys.
 */
public class E002PrivateKey extends E002PublicKey implements RSAPrivateKey {

  /**
   * By default the modulus is 2048 bits and the public exponent is 0x010001 = 65537.
   */
  public static RSAKeyGenParameterSpec KEYGEN_PARAMETER = new RSAKeyGenParameterSpec(2048,
      new BigInteger("010001", 16));

  /**
   * The identifier of the signature algorithm to be used (symbolic name or identifier URI).
   */
  public static final String DIGEST_ALGORITHM = "http://www.w3.org/2001/04/xmlenc#sha256";

  private java.security.interfaces.RSAPrivateKey privKey = null;


  public E002PrivateKey(String bcsid, SecureRandom rand) throws GeneralSecurityException {
    this(bcsid, rand, KEYGEN_PARAMETER);
  }

  public E002PrivateKey(String bcsid, SecureRandom rand, RSAKeyGenParameterSpec keyParameters)
    throws GeneralSecurityException
  {
    // super() must come first, so it gets null and publicKey is set once the pair exists.
    super(bcsid, null);

    KeyPairGenerator rsaGen = DirectSecurity.getRSAKeyPairGenerator();
    // When no source is given, the generator uses its own default randomness.
    if (rand != null) {
      rsaGen.initialize(keyParameters, rand);
    }
    else {
      rsaGen.initialize(keyParameters);
    }

    KeyPair keyPair = rsaGen.generateKeyPair();

    this.publicKey = (java.security.interfaces.RSAPublicKey)keyPair.getPublic();
    this.privKey = (java.security.interfaces.RSAPrivateKey)keyPair.getPrivate();
  }

  public E002PrivateKey(String bcsid, KeyPair keyPair) {
    super(bcsid, (java.security.interfaces.RSAPublicKey)keyPair.getPublic());

    this.privKey = (java.security.interfaces.RSAPrivateKey)keyPair.getPrivate();
  }

  private static final char[] EMPTY_PWD = {};

  /**
   * Reads a PKCS12 file into this private key.
   *
   * @param keyData the key file as a byte array.
   * @param bcsid the BCSID to use. can be null.
   * @param pwdCb the password callback to be used for reading the private key. can be null.
   * @throws IOException in case of IO problems.
   * @throws GeneralSecurityException in case of security setup problems.
   */
  public static E002PrivateKey fromPKCS(byte[] keyData, String bcsid, PasswordCallback pwdCb)
    throws IOException, GeneralSecurityException
  {
    // A null callback means the store is read with EMPTY_PWD.
    KeyPair keyPair =
      KeyStore.decryptStore(
        keyData,
        (pwdCb != null) ? pwdCb.getPassword() : EMPTY_PWD
      );

    // bcsid may be null; getBcsId then returns null.
    return new E002PrivateKey(bcsid, keyPair);
  }

  /**
   * Returns this private key as a PKCS12 encrypted byte array.
   *
   * @param pwdCb the password callback to be used for encrypting the private key. can be null.
   */
  @Override
  public byte[] toPKCS(PasswordCallback pwdCb) {
    // Only the private key is handed to the store; the public half is not passed.
    return KeyStore.encryptStore(
      getPrivateKey(),
      (pwdCb != null) ? pwdCb.getPassword() : EMPTY_PWD
    );
  }

  @Override
  public java.security.interfaces.RSAPrivateKey getPrivateKey() {
    return privKey;
  }

  /**
   * Decrypts the given data with this private key.
   *
   * @param data the data to decrypt.
   * @return the decrypted data.
   */
  public byte[] decrypt(byte[] data)
    throws IllegalBlockSizeException, BadPaddingException
  {
    return decrypt(privKey, data);
  }

  public static byte[] decrypt(java.security.interfaces.RSAPrivateKey privKey, byte[] data)
    throws IllegalBlockSizeException, BadPaddingException
  {
    BCRSAPkcs1PaddingCipher rsaCipher;
    try {
      rsaCipher = new BCRSAPkcs1PaddingCipher();
      rsaCipher.init(2, privKey);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }

    // doFinal is outside the try, so a wrong block size or bad padding reaches the caller as a
    // checked exception. Only setup failures are wrapped.
    byte[] key = rsaCipher.doFinal(data);
    return key;
  }



  /**
   * Decrypts data via the given AES key via the given stream.
   *
   * @param key the 128 bit key to use.
   * @param in the stream with encrypted data.
   * @return the stream for reading cleartext data.
   */
  public static InputStream decryptData(byte[] key, InputStream in) {
    try {
      // SecretKeySpec throws IllegalArgumentException for a null or empty key. The catch below
      // does not handle it.
      SecretKeySpec secretKey = new SecretKeySpec(key, "AES");

      BCBlockCipher aesCipher = BCBlockCipher.createAESCBCX923Padding();
      // This must be the same 16-byte E002PublicKey.IV that encryptData uses, or the first block
      // decrypts wrongly.
      aesCipher.init(2, secretKey, new IvParameterSpec(E002PublicKey.IV));

      return new CipherInputStream(aesCipher, in);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Decrypts data via the given AES key via the given stream.
   *
   * @param key the 128 bit key to use.
   * @param in the stream with encrypted data.
   * @return the stream for reading cleartext data.
   */
  public static InputStream decryptData(SecretKey key, InputStream in) {
    try {
      BCBlockCipher aesCipher = BCBlockCipher.createAESCBCX923Padding();
      aesCipher.init(2, key, new IvParameterSpec(E002PublicKey.IV));

      return new CipherInputStream(aesCipher, in);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException("Invalid secret key", ex);
    }
  }

  /**
   * Decrypts data via the given AES key via the given stream.
   *
   * @param key the 128 bit key to use.
   * @param out the stream the cleartext data is written to.
   * @return the stream to write encrypted data to.
   */
  public static OutputStream decryptData(SecretKey key, OutputStream out) {
    try {
      BCBlockCipher aesCipher = BCBlockCipher.createAESCBCX923Padding();
      aesCipher.init(2, key, new IvParameterSpec(E002PublicKey.IV));

      // The direction is reversed: ciphertext written to the returned stream comes out on out as
      // cleartext.
      return new CipherOutputStream(aesCipher, out);
    }
    catch (GeneralSecurityException ex) {
      throw new RuntimeException("Invalid secret key", ex);
    }
  }


}
