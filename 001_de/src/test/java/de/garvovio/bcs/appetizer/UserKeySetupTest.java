/*
 * Creates the three user keys (A006 for signing, E002 for encryption, X002 for authentication),
 * writes each to its password-protected PKCS form and reads it back, and prints the INI and HIA
 * letters as PDFs into memory. An order hash is then signed with the signature key read back from
 * the key file and checked against the original public key, so the stored key is shown to be
 * usable. A second test shows that a wrong password is refused and that a null callback works for
 * both writing and reading.
 */
package de.garvovio.bcs.appetizer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.ebics.DigestAlgorithm;
import de.garvovio.ebics.EncryptionVersion;
import de.garvovio.ebics.ProtocolVersion;
import de.garvovio.ebics.SignatureVersion;
import de.garvovio.zkasecurity.A006PrivateKey;
import de.garvovio.zkasecurity.A006PublicKey;
import de.garvovio.zkasecurity.E002PrivateKey;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.PasswordCallback;
import de.garvovio.zkasecurity.SimplePasswordCallback;
import de.garvovio.zkasecurity.X002PrivateKey;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Sets up a user the way the client does before INI and HIA: a key set is created and stored in
 * the key file, the initialisation letters are printed, and an order is signed with the key read
 * back from the key file.
 */
class UserKeySetupTest
{
  /**
   * The E002 and X002 keys take this user id when created, and it must be passed again to fromPKCS
   * when they are read back.
   */
  private static final String USER = "USER0001";
  private static final String PARTNER = "PARTNER1";

  @Test
  void keySetLettersAndSignedOrder() throws Exception
  {
    PasswordCallback password = new SimplePasswordCallback("geheim".toCharArray());
    A006PrivateKey signKey = new A006PrivateKey(2048, null);
    E002PrivateKey encrKey = new E002PrivateKey(USER, new SecureRandom());
    X002PrivateKey authKey = new X002PrivateKey(USER, new SecureRandom());

    // The key file is the PKCS form encrypted under the callback's password; reading it with the
    // same callback should give back the same key pair.
    byte[] keyFile = signKey.toPKCS(password);
    A006PrivateKey stored = A006PrivateKey.fromPKCS(keyFile, password);
    // Only the moduli are compared, which is enough to tell that the same RSA key pair came back.
    assertEquals(signKey.getPublicKey().getModulus(), stored.getPublicKey().getModulus());
    assertEquals(authKey.getPublicKey().getModulus(),
        X002PrivateKey.fromPKCS(authKey.toPKCS(password), USER, password).getPublicKey().getModulus());
    assertEquals(encrKey.getPublicKey().getModulus(),
        E002PrivateKey.fromPKCS(encrKey.toPKCS(password), USER, password).getPublicKey().getModulus());

    Date sent = new Date();
    ByteArrayOutputStream ini = new ByteArrayOutputStream();
    // The INI letter carries only the signature key; the HIA letter below carries the encryption
    // and authentication keys together with their versions, and both use the same date.
    INILetter.printINI(ini, "Demo Bank", PARTNER, USER, "A006", signKey.getPublicKey(), sent, Locale.ENGLISH);
    assertPdf(ini.toByteArray());
    ByteArrayOutputStream hia = new ByteArrayOutputStream();
    HIALetter.printHIA(hia, "Demo Bank", PARTNER, USER, EncryptionVersion.VERSION_2, encrKey.getPublicKey(),
        ProtocolVersion.VERSION_2, authKey.getPublicKey(), sent, Locale.ENGLISH);
    assertPdf(hia.toByteArray());

    byte[] order = "<Document>credit transfer order</Document>".getBytes(StandardCharsets.UTF_8);
    // The digest algorithm is taken from the A006 signature version, so signer and verifier hash
    // the order the same way.
    byte[] hash = DigestAlgorithm.forEnum(SignatureVersion.VERSION_A006).createMessageDigest().digest(order);
    // Signs with the key read back from the key file rather than with signKey, so the check below
    // covers the whole storage round trip.
    byte[] signature = stored.sign(hash, null);

    A006PublicKey bankSide = new A006PublicKey(signKey.getPublicKey());
    // verify returns nothing on success and throws GeneralSecurityException on a mismatch, as the
    // next assertion relies on.
    bankSide.verify(signature, hash);
    byte[] otherHash = DigestAlgorithm.forEnum(SignatureVersion.VERSION_A006).createMessageDigest()
        .digest("<Document>another order</Document>".getBytes(StandardCharsets.UTF_8));
    assertThrows(GeneralSecurityException.class, () -> bankSide.verify(signature, otherHash));
  }

  @Test
  void keyFileRefusesWrongPassword() throws Exception
  {
    X002PrivateKey authKey = new X002PrivateKey(USER, new SecureRandom());
    byte[] keyFile = authKey.toPKCS(new SimplePasswordCallback("richtig".toCharArray()));

    // A wrong password must raise InvalidPasswordException rather than give back a different,
    // unusable key.
    assertThrows(InvalidPasswordException.class,
        () -> X002PrivateKey.fromPKCS(keyFile, USER, new SimplePasswordCallback("falsch".toCharArray())));
    // Without a callback the key file is written and read with an empty password.
    byte[] open = authKey.toPKCS(null);
    // Compares the full encoded public keys, not only the moduli.
    assertArrayEquals(authKey.getPublicKey().getEncoded(),
        X002PrivateKey.fromPKCS(open, USER, null).getPublicKey().getEncoded());
  }

  /**
   * Checks only that the letter is longer than 1000 bytes and starts with the PDF header; the text
   * of the letter is not examined.
   */
  private static void assertPdf(byte[] pdf)
  {
    assertTrue(pdf.length > 1000, "letter too short: " + pdf.length);
    assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1));
  }
}
