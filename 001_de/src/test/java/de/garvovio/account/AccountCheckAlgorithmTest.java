package de.garvovio.account;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.garvovio.account.iban.SEPABankConnection;

import java.io.IOException;
import java.io.InputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Check methods 03 to 55 that the Bundesbank publishes, with its example account numbers where
 * it gives them (10, 19, 33, 34, 36 to 40, 42, 44) and numbers computed by the method elsewhere,
 * and the bank code file use of BankInfoCache.
 */
class AccountCheckAlgorithmTest {

  private static Result check(String method, String account) {
    return AccountCheckAlgorithm.get(method).check(account, "88000000");
  }

  /** Method, two valid numbers, and the first one with a wrong check digit. */
  @ParameterizedTest(name = "method {0}")
  @CsvSource({
    "03, 1234567890, 5392714682, 1234567891",
    "04, 1234567892, 5392714687, 1234567893",
    "05, 1234567897, 9876549, 1234567898",
    "07, 9876545, 5392714684, 9876546",
    "10, 12345008, 87654008, 12345009",
    "15, 1234567890, 5392714680, 1234567891",
    "18, 1234567899, 9876549, 1234567890",
    "19, 0240334000, 0200520016, 0240334001",
    "20, 1234567896, 5392714686, 1234567897",
    "33, 48658, 84956, 48659",
    "34, 9913000700, 9914001000, 9913000800",
    "36, 113178, 146666, 113179",
    "37, 624315, 632500, 624316",
    "38, 191919, 1100660, 191910",
    "39, 200205, 10019400, 200206",
    "40, 1258345, 3231963, 1258346",
    "42, 59498, 59510, 59499",
    "44, 889006, 2618040504, 889007",
    "55, 1234567895, 5392714689, 1234567896"
  })
  void validAndInvalidNumbers(String method, String valid1, String valid2, String invalid) {
    assertEquals(Result.VALID, check(method, valid1));
    assertEquals(Result.VALID, check(method, valid2));
    assertEquals(Result.INVALID, check(method, invalid));
  }

  /**
   * Remainder 1: the methods computed as 02 have no check digit for it, those computed as 06 take
   * 0. Digits outside a method's positions do not count, and method 03 adds the products
   * without digit sums.
   */
  @ParameterizedTest(name = "method {0}: {1} is {2}")
  @CsvSource({
    "04, 0001000080, INVALID",
    "07, 1234567890, INVALID",
    "07, 1234567891, INVALID",
    "10, 10090, VALID",
    "20, 10090, VALID",
    "33, 10090, VALID",
    "40, 10090, VALID",
    "55, 10090, VALID",
    "33, 9999048658, VALID",
    "36, 9999913178, VALID",
    "42, 9000059498, VALID",
    "44, 8888889006, VALID",
    "34, 9913000799, VALID",
    "40, 9001258345, INVALID",
    "03, 0000000050, VALID",
    "03, 0000000059, INVALID",
    "03, 12345x7890, INVALID",
    "10, 12345678901, INVALID"
  })
  void rulesOfTheMethods(String method, String account, Result expected) {
    assertEquals(expected, check(method, account));
  }

  @Test
  void bankCodeFile() throws IOException {
    BankInfoCache cache;
    try (InputStream in = getClass().getResourceAsStream("/de/garvovio/account/blz-test.txt")) {
      cache = new BankInfoCache(in);
    }
    assertEquals(Result.VALID, cache.checkAccount("12345008", "88000010"));
    assertEquals(Result.INVALID, cache.checkAccount("12345009", "88000010"));
    assertNull(cache.checkAccount("12345008", "99999999"));
    assertEquals(2, cache.findAllByBankCode("88000010").size());
    assertEquals(2, cache.findByCheckDigit("10").size());

    assertEquals("DE93880000100012345008", cache.getIban("88000010", "12345008"));
    assertNull(cache.getIban("88000010", "12345009"));
    assertNull(cache.getIban("88000009", "12345008"));

    SEPABankConnection connection = cache.getSEPABankConnection("88000033", "48658");
    assertEquals("DE60880000330000048658", connection.getIban());
    assertEquals("TSTBDEF1033", connection.getBic());

    assertArrayEquals(new String[] { "88000010", "0012345008" }, cache.reverseIBAN("DE93880000100012345008"));
  }
}
