/*
 * Encrypts and decrypts two kinds of secrets with a password. encryptStore and decryptStore form
 * one pair for the RSA key file, and decryptStore also rebuilds the public key through toKeyPair.
 * encryptData and decryptData form the other pair; both derive their cipher through createCipher,
 * so they must agree on every constant that createCipher and the data layout use. The only shared
 * state is the random source that supplies a new salt and nonce for each encryption.
 */
package de.garvovio.zkasecurity;

import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.modes.GCMModeCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.operator.bc.BcDefaultDigestProvider;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCS12PfxPduBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBag;
import org.bouncycastle.pkcs.PKCS12SafeBagBuilder;
import org.bouncycastle.pkcs.PKCS12SafeBagFactory;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilder;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilderProvider;
import org.bouncycastle.pkcs.bc.BcPKCS12PBEInputDecryptorProviderBuilder;
import org.bouncycastle.pkcs.bc.BcPKCS12PBEOutputEncryptorBuilder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

/**
 * Password protection of the key file and of other stored secrets.
 * <p>
 * A key is stored as a PKCS#12 file holding one shrouded key bag (the PKCS#8 private key,
 * encrypted with PBE-SHA1-3DES as PKCS#12 defines) and a SHA-1 MAC over the content; the public
 * key is derived from the private key when the file is read. Other data is encrypted with AES-256
 * in GCM mode under a key derived by PBKDF2 with HMAC-SHA256; its layout is the format byte, the
 * 16-byte salt, the 12-byte nonce and the ciphertext with its tag.
 */
public class KeyStore {

  /**
   * Both formats use this count, but only the PKCS#12 file records it in its parameters. Data from
   * encryptData does not store it, so changing it makes existing encrypted data unreadable.
   */
  private static final int ITERATIONS = 10000;
  /**
   * decryptData rejects any data whose first byte differs from this value.
   */
  private static final byte DATA_FORMAT = 1;
  private static final int SALT_LENGTH = 16;
  private static final int NONCE_LENGTH = 12;
  /**
   * The tag adds 16 bytes after the ciphertext, so valid data is at least 1 + 16 + 12 + 16 = 45
   * bytes long.
   */
  private static final int TAG_BITS = 128;

  private static final SecureRandom RANDOM = new SecureRandom();

  private KeyStore() {
  }

  /**
   * Encrypts the private key into a PKCS#12 file.
   */
  public static byte[] encryptStore(java.security.interfaces.RSAPrivateKey privateKey, char[] password) {
    try {
      PKCS12SafeBagBuilder bagBuilder = new PKCS12SafeBagBuilder(
        PrivateKeyInfo.getInstance(privateKey.getEncoded()),
        new BcPKCS12PBEOutputEncryptorBuilder(
          PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
          new CBCBlockCipher(new DESedeEngine())).setIterationCount(ITERATIONS).build(password));
      PKCS12PfxPduBuilder pfxBuilder = new PKCS12PfxPduBuilder();
      pfxBuilder.addData(bagBuilder.build());
      // The MAC is keyed with the same password as the key bag, so decryptStore can reject a wrong
      // password before it tries to decrypt.
      PKCS12PfxPdu pfx = pfxBuilder.build(new BcPKCS12MacCalculatorBuilder(), password);
      return pfx.getEncoded("DER");
    } catch (IOException | PKCSException e) {
      throw new RuntimeException("Weird security setup", e);
    }
  }

  /**
   * Reads a PKCS#12 file written by {@link #encryptStore}.
   *
   * @throws InvalidPasswordException if the password does not open the file
   */
  public static KeyPair decryptStore(byte[] data, char[] password) throws GeneralSecurityException {
    try {
      PKCS12PfxPdu pfx = new PKCS12PfxPdu(data);
      // A file without a MAC skips this check, and a wrong password then shows up only as a
      // decryption failure.
      if (pfx.hasMac()
          && !pfx.isMacValid(new BcPKCS12MacCalculatorBuilderProvider(BcDefaultDigestProvider.INSTANCE), password)) {
        throw new InvalidPasswordException("Wrong password for key file");
      }
      // Only plain data content is searched. The first shrouded key bag found is returned, and any
      // later bags are ignored.
      for (ContentInfo info : pfx.getContentInfos()) {
        if (!info.getContentType().equals(PKCSObjectIdentifiers.data)) {
          continue;
        }
        for (PKCS12SafeBag bag : new PKCS12SafeBagFactory(info).getSafeBags()) {
          if (bag.getBagValue() instanceof PKCS8EncryptedPrivateKeyInfo) {
            PrivateKeyInfo keyInfo = ((PKCS8EncryptedPrivateKeyInfo) bag.getBagValue())
              .decryptPrivateKeyInfo(new BcPKCS12PBEInputDecryptorProviderBuilder().build(password));
            return toKeyPair(keyInfo.getEncoded());
          }
        }
      }
      throw new GeneralSecurityException("No private key in key file");
    } catch (PKCSException e) {
      throw new InvalidPasswordException("Key file cannot be opened", e);
    } catch (IOException | IllegalArgumentException e) {
      throw new GeneralSecurityException("Invalid key file", e);
    }
  }

  private static KeyPair toKeyPair(byte[] pkcs8) throws GeneralSecurityException {
    java.security.KeyFactory factory = java.security.KeyFactory.getInstance("RSA");
    // The cast needs a CRT key, which carries the public exponent. The public key is then built
    // from that exponent and the modulus, so the file never has to store it.
    RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) factory.generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
    return new KeyPair(
      factory.generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent())),
      privateKey);
  }

  /**
   * Encrypts data with the password.
   */
  public static byte[] encryptData(byte[] data, char[] password) throws IOException, InvalidPasswordException {
    byte[] salt = new byte[SALT_LENGTH];
    byte[] nonce = new byte[NONCE_LENGTH];
    RANDOM.nextBytes(salt);
    RANDOM.nextBytes(nonce);
    GCMModeCipher cipher = createCipher(true, password, salt, nonce);
    // Size is header plus ciphertext plus tag; for example, 10 bytes of data give 1 + 16 + 12 +
    // (10 + 16) = 55 bytes.
    byte[] out = new byte[1 + SALT_LENGTH + NONCE_LENGTH + cipher.getOutputSize(data.length)];
    out[0] = DATA_FORMAT;
    System.arraycopy(salt, 0, out, 1, SALT_LENGTH);
    System.arraycopy(nonce, 0, out, 1 + SALT_LENGTH, NONCE_LENGTH);
    int offset = 1 + SALT_LENGTH + NONCE_LENGTH;
    try {
      int n = cipher.processBytes(data, 0, data.length, out, offset);
      // doFinal writes any remaining ciphertext and then the tag after the bytes already written.
      cipher.doFinal(out, offset + n);
    } catch (InvalidCipherTextException e) {
      throw new IOException(e);
    }
    return out;
  }

  /**
   * Decrypts data written by {@link #encryptData}.
   *
   * @throws InvalidPasswordException if the password is wrong or the data was changed
   */
  public static byte[] decryptData(byte[] data, char[] password) throws InvalidPasswordException {
    final int offset = 1 + SALT_LENGTH + NONCE_LENGTH;
    // Null, too short, or a different format byte all raise InvalidPasswordException, the same
    // exception as a wrong password.
    if (data == null || data.length < offset + TAG_BITS / 8 || data[0] != DATA_FORMAT) {
      throw new InvalidPasswordException("Unknown data format");
    }
    byte[] salt = Arrays.copyOfRange(data, 1, 1 + SALT_LENGTH);
    byte[] nonce = Arrays.copyOfRange(data, 1 + SALT_LENGTH, offset);
    GCMModeCipher cipher = createCipher(false, password, salt, nonce);
    // In decrypt mode the output size leaves out the tag; with the 55-byte example, 26 bytes
    // follow the header and 10 bytes come out.
    byte[] out = new byte[cipher.getOutputSize(data.length - offset)];
    try {
      int n = cipher.processBytes(data, offset, data.length - offset, out, 0);
      n += cipher.doFinal(out, n);
      // The buffer is copied only if the cipher produced fewer bytes than it sized for.
      return (n == out.length) ? out : Arrays.copyOf(out, n);
    } catch (InvalidCipherTextException e) {
      // A tag mismatch does not tell a wrong password from changed data, so both get this one
      // message.
      throw new InvalidPasswordException("Wrong password", e);
    }
  }

  private static GCMModeCipher createCipher(boolean encrypt, char[] password, byte[] salt, byte[] nonce) {
    PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
    // The password is encoded as UTF-8 bytes, so non-ASCII characters must be encoded the same way
    // on both sides. The copy stops at limit because the buffer's array can be longer than the
    // encoded text.
    ByteBuffer encoded = StandardCharsets.UTF_8.encode(CharBuffer.wrap(password));
    byte[] passwordBytes = Arrays.copyOf(encoded.array(), encoded.limit());
    generator.init(passwordBytes, salt, ITERATIONS);
    // Asks for 256 bits of key, which gives AES-256.
    KeyParameter key = (KeyParameter) generator.generateDerivedParameters(256);
    // Clears the copied password bytes once the key has been derived.
    Arrays.fill(passwordBytes, (byte) 0);
    GCMModeCipher cipher = GCMBlockCipher.newInstance(AESEngine.newInstance());
    // Encryption and decryption use the same settings here, so the 128-bit tag is both written and
    // checked by this cipher.
    cipher.init(encrypt, new AEADParameters(key, TAG_BITS, nonce));
    return cipher;
  }

}
