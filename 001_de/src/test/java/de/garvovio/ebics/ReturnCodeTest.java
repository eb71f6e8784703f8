/*
 * Unit checks of the return code types with no server: body codes are mapped by throwIfError to
 * their exception classes or left alone when not an error, a header code is mapped by
 * throwOnError, and withLevel maps codes to their H005 names. Equality is checked between renamed
 * codes and between header and body codes. The last test reads the resource hpb_request.xml, next
 * to this class, and compares the hex of the digest that AuthDigestParser.computeDigest returns
 * with a fixed value.
 */
package de.garvovio.ebics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;

import org.junit.jupiter.api.Test;

/**
 * Return codes of the bank: which ones are errors, which exception stands for them, and how the
 * codes whose name changed with H005 are told apart.
 */
class ReturnCodeTest
{
  @Test
  void bodyCodesThrowTheirExceptions() throws Exception
  {
    ReturnCodeElementBody.OK.throwIfError();
    // NO_ONLINE_CHECKS counts as success for throwIfError, just like OK.
    ReturnCodeElementBody.NO_ONLINE_CHECKS.throwIfError();

    NoDataException noData = assertThrows(NoDataException.class,
        () -> ReturnCodeElementBody.NO_DOWNLOAD_DATA_AVAILABLE.throwIfError());
    // The body constant and the EbicsReturnCode constant compare equal as error codes.
    assertEquals(EbicsReturnCode.NO_DOWNLOAD_DATA_AVAILABLE, noData.getErrorCode());
    assertThrows(SignatureVerificationException.class,
        () -> ReturnCodeElementBody.SIGNATURE_VERIFICATION_FAILED.throwIfError());
    // A code with no exception class of its own is thrown as a plain EbicsException.
    EbicsException other = assertThrows(EbicsException.class,
        () -> ReturnCodeElementBody.ORDERID_ALREADY_EXISTS.throwIfError());
    // The exception keeps the very constant, not a copy.
    assertSame(ReturnCodeElementBody.ORDERID_ALREADY_EXISTS, other.getErrorCode());
  }

  @Test
  void headerCodesThrowWithReportText()
  {
    InvalidHostIdException e = assertThrows(InvalidHostIdException.class,
        () -> ReturnCodeElement.INVALID_HOSTID.throwOnError(new LocalizedText()));
    // getCode gives the symbolic name of the code, not its digits.
    assertEquals("EBICS_INVALID_HOSTID", e.getErrorCode().getCode());
  }

  @Test
  void renamedCodesFollowTheProtocolVersion()
  {
    // withLevel for H005 gives the constant with the new name.
    assertSame(ReturnCodeElementBody.ORDERID_ALREADY_FINAL,
        ReturnCodeElementBody.ORDERID_ALREADY_EXISTS.withLevel(EbicsVersion.VERSION_H005));
    assertSame(ReturnCodeElementBody.AUTHORISATION_ORDER_IDENTIFIER_FAILED,
        EbicsReturnCode.AUTHORISATION_ORDER_TYPE_FAILED.withLevel(EbicsVersion.VERSION_H005));
    // The old and the new name stay distinct for equals.
    assertFalse(ReturnCodeElementBody.ORDERID_ALREADY_EXISTS.equals(ReturnCodeElementBody.ORDERID_ALREADY_FINAL));
    // Same digits in header and body are different codes.
    assertFalse(ReturnCode.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED
        .equals(ReturnCodeElementBody.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED2));
    // This pair of body and header constants compares equal, unlike the pair with the 2 suffix
    // above.
    assertTrue(ReturnCodeElementBody.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED
        .equals(ReturnCode.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED));
  }

  @Test
  void authenticationDigestCoversTheMarkedElements() throws Exception
  {
    // The resource is looked up relative to this class's package.
    try (InputStream in = getClass().getResourceAsStream("hpb_request.xml"))
    {
      // SHA-256 of the header in canonical XML 1.0, as the JDK's canonicalizer writes it.
      assertEquals("E30E5336CF97346D844978FFA34FA1C7ABCEB88C372F442DAFB3CF080C72FA90",
          de.garvovio.util.HexTool.toHex(AuthDigestParser.computeDigest(in)));
    }
  }
}
