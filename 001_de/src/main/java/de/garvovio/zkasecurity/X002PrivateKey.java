package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * SHA-256 variant of X001PrivateKey. It has the same generation and PKCS handling but no int-size
 * constructor.
 */
public class X002PrivateKey extends X002PublicKey implements RSAPrivateKey {

  /**
   * Default is 2048 bits with public exponent 0x010001 = 65537.
   */
  public static RSAKeyGenParameterSpec KEYGEN_PARAMETER = new RSAKeyGenParameterSpec(2048,
      new BigInteger("010001", 16));

  /**
   * The identifier of the signature algorithm to be used (symbolic name or identifier URI).
   */
  public static final String DIGEST_ALGORITHM = "http://www.w3.org/2001/04/xmlenc#sha256";

  private java.security.interfaces.RSAPrivateKey privKey = null;


  public X002PrivateKey(String userId, SecureRandom rand) throws GeneralSecurityException {
    this(userId, rand, KEYGEN_PARAMETER);
  }

  public X002PrivateKey(String userId, SecureRandom rand, RSAKeyGenParameterSpec keyParameters)
    throws GeneralSecurityException
  {
    // super() must run first, so publicKey starts null and is set after generation.
    super(userId, null);

    KeyPairGenerator rsaGen = DirectSecurity.getRSAKeyPairGenerator();
    // A null rand lets the generator use its own randomness source.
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

  /**
   * Public here, unlike the KeyPair constructor of X001PrivateKey.
   */
  public X002PrivateKey(String userId, KeyPair keyPair) {
    super(userId, (java.security.interfaces.RSAPublicKey)keyPair.getPublic());
    this.privKey = (java.security.interfaces.RSAPrivateKey)keyPair.getPrivate();
  }

  private static final char[] EMPTY_PWD = "".toCharArray();

  /**
   * Reads a PKCS12 file into this private key.
   *
   * @param keyData the key file as a byte array.
   * @param userId the BCSID to use. can be null.
   * @param pwdCb the password callback to be used for reading the private key. can be null.
   * @throws IOException in case of IO problems.
   * @throws GeneralSecurityException in case of security setup problems.
   */
  public static X002PrivateKey fromPKCS(byte[] keyData, String userId, PasswordCallback pwdCb)
    throws IOException, GeneralSecurityException
  {
    // A null callback leaves pwd at EMPTY_PWD.
    char[] pwd = EMPTY_PWD;
    if (pwdCb != null) {
      pwd = pwdCb.getPassword();
    }

    KeyPair keyPair = KeyStore.decryptStore(keyData, pwd);

    return new X002PrivateKey(userId, keyPair);
  }

  /**
   * Returns this private key as a PKCS12 encrypted byte array.
   *
   * @param pwdCb the password callback to be used for encrypting the private key. can be null.
   */
  @Override
  public byte[] toPKCS(PasswordCallback pwdCb) {
    char[] pwd = EMPTY_PWD;
    if (pwdCb != null) {
      pwd = pwdCb.getPassword();
    }

    // Only the private key is handed to the store.
    return KeyStore.encryptStore(getPrivateKey(), pwd);
  }

  @Override
  public java.security.interfaces.RSAPrivateKey getPrivateKey() {
    return privKey;
  }

  /**
   * Performs authentication by "encrypting" the given challenge using this private key.
   *
   * @param challenge the challenge.
   * @return the "encrypted" challenge.
   */
  public byte[] authenticate(byte[] challenge) {
    return authenticate(privKey, challenge);
  }

  public static byte[] authenticate(java.security.interfaces.RSAPrivateKey privKey, byte[] challenge) {
    try {
      BCRSAPkcs1PaddingCipher rsaCipher = new BCRSAPkcs1PaddingCipher();
      // Nothing is hashed here; the challenge bytes are transformed as given.
      rsaCipher.init(1, privKey);

      return rsaCipher.doFinal(challenge);
    }
    catch (GeneralSecurityException ex) {
      // doFinal is inside the try, so a failure on the challenge also surfaces as this unchecked
      // exception.
      throw new RuntimeException("Weired security setup", ex);
    }
  }

}
