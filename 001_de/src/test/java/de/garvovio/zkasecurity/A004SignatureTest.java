package de.garvovio.zkasecurity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The A004 signature file: the bank verifies it with the public key from the INI record, and line
 * ends in the order data do not count.
 */
class A004SignatureTest
{
  @Test
  void signatureFileVerifiesWithKeyFromIniRecord() throws Exception
  {
    A004PrivateKey key = new A004PrivateKey("USER0001", null);
    byte[] order = "line one\r\nline two\r\n".getBytes(StandardCharsets.ISO_8859_1);

    A004Signature signer = new A004Signature(key);
    signer.addBytes(order, 0, order.length);
    byte[] file = signer.finish("order 1", new Date(), "CCT");

    A004PublicKey bankSide = A004PublicKey.fromINI(key.getINI());
    A004Verifier verifier = new A004Verifier(bankSide);
    byte[] sameWithoutCr = "line one\nline two".getBytes(StandardCharsets.ISO_8859_1);
    verifier.addBytes(sameWithoutCr, 0, sameWithoutCr.length);
    assertTrue(verifier.verify(file));

    A004Verifier other = new A004Verifier(bankSide);
    byte[] changed = "line one\nline 2".getBytes(StandardCharsets.ISO_8859_1);
    other.addBytes(changed, 0, changed.length);
    assertFalse(other.verify(file));
  }
}
