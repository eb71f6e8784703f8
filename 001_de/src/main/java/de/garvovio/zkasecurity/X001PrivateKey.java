package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;

public class X001PrivateKey extends X001PublicKey implements RSAPrivateKey {

  /**
   * Default is 2048 bits with exponent 65537. Other sizes go through the int constructor.
   */
  public static RSAKeyGenParameterSpec KEYGEN_PARAMETER = new RSAKeyGenParameterSpec(2048,
      new BigInteger("010001", 16));

  /**
   * The identifier of the signature algorithm to be used (symbolic name or identifier URI).
   */
  public static final String DIGEST_ALGORITHM = "http://www.w3.org/2000/09/xmldsig#sha1";

  private java.security.interfaces.RSAPrivateKey privKey = null;


  public X001PrivateKey(String bcsId, SecureRandom rand) throws GeneralSecurityException {
    this(bcsId, rand, KEYGEN_PARAMETER);
  }

  public X001PrivateKey(String bcsId, SecureRandom rand, int keySize) throws GeneralSecurityException {
    super(bcsId, null);

    // The range is inclusive: 1024 and 16384 pass, 1023 or 16385 throw before any generator is
    // fetched.
    if ((keySize < 1024) || (keySize > 16384)) {
      throw new IllegalArgumentException("Wrong bit length " + keySize);
    }

    KeyPairGenerator rsaGen = DirectSecurity.getRSAKeyPairGenerator();
    if (rand != null) {
      // The public exponent is always 0x10001 = 65537 here, whatever the size.
      rsaGen.initialize(new RSAKeyGenParameterSpec(keySize, BigInteger.valueOf(0x10001)), rand);
    }
    else {
      rsaGen.initialize(new RSAKeyGenParameterSpec(keySize, BigInteger.valueOf(0x10001)));
    }

    KeyPair keyPair = rsaGen.generateKeyPair();

    this.publicKey = (java.security.interfaces.RSAPublicKey)keyPair.getPublic();
    this.privKey = (java.security.interfaces.RSAPrivateKey)keyPair.getPrivate();
  }

  public X001PrivateKey(String bcsId, SecureRandom rand, RSAKeyGenParameterSpec keyParameters)
    throws GeneralSecurityException
  {
    super(bcsId, null);

    KeyPairGenerator rsaGen = DirectSecurity.getRSAKeyPairGenerator();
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
   * Private, so only fromPKCS builds a key from a KeyPair.
   */
  private X001PrivateKey(String bcsId, KeyPair keyPair) {
    super(bcsId, (java.security.interfaces.RSAPublicKey)keyPair.getPublic());

    this.privKey = (java.security.interfaces.RSAPrivateKey)keyPair.getPrivate();
  }

  /**
   * Both keys are stored as given. The caller must pass halves of the same pair.
   */
  public X001PrivateKey(String bcsId, java.security.interfaces.RSAPrivateKey privateKey, java.security.interfaces.RSAPublicKey publicKey) {
    super(bcsId, publicKey);

    this.privKey = privateKey;
  }

  private static final char[] EMPTY_PWD = "".toCharArray();

  /**
   * Reads a PKCS12 file into this private key.
   *
   * @param keyData the key file as a byte array.
   * @param bcsid the BCSID to use. can be null.
   * @param pwdCb the password callback to be used for reading the private key. can be null.
   * @throws IOException in case of IO problems.
   * @throws GeneralSecurityException in case of security setup problems.
   */
  public static X001PrivateKey fromPKCS(byte[] keyData, String bcsid, PasswordCallback pwdCb)
    throws IOException, GeneralSecurityException
  {
    // A null callback leaves pwd at EMPTY_PWD.
    char[] pwd = EMPTY_PWD;
    if (pwdCb != null) {
      pwd = pwdCb.getPassword();
    }

    KeyPair keyPair = KeyStore.decryptStore(keyData, pwd);

    return new X001PrivateKey(bcsid, keyPair);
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
      // Nothing is hashed here; the challenge bytes go to the private-key operation exactly as
      // given.
      rsaCipher.init(1, privKey);

      return rsaCipher.doFinal(challenge);
    }
    catch (GeneralSecurityException ex) {
      // doFinal is inside the try, so a failure on the challenge also ends up as this unchecked
      // exception.
      throw new RuntimeException("Weird security setup", ex);
    }
  }

}
