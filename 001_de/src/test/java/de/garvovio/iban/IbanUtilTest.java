/*
 * Calls the static methods of IbanUtil: check-digit and length checks, IBAN calculation from a
 * country and a domestic part, the parts of a German IBAN, grouped display and QR-IBAN detection.
 */
package de.garvovio.iban;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * IBAN check digits, country lengths and the parts of an IBAN.
 */
class IbanUtilTest {

	@Test
	void checkDigitsAndLengths() {
		assertTrue(IbanUtil.checkIban("DE89370400440532013000"));
		assertTrue(IbanUtil.checkIban("FR1420041010050500013M02606"));
		// Only the check digits change, from 89 to 88, so the failure comes from the check-digit
		// sum alone.
		assertFalse(IbanUtil.checkIban("DE88370400440532013000"), "wrong check digits");
		assertFalse(IbanUtil.checkIban("DE8937040044053201300"), "too short for DE");
		assertFalse(IbanUtil.checkIban("de89370400440532013000"), "lower case");
		// a country not yet in the IBAN registry passes only when allowed
		String algeria = IbanUtil.calculateIban("DZ", "0002100001113000000570");
		assertTrue(IbanUtil.checkIban(algeria));
		// Passing false to checkIban refuses a pattern that the one-argument form accepts.
		assertFalse(IbanUtil.checkIban(algeria, false));
		assertTrue(IbanUtil.isExperimentalIBANPattern(algeria));
	}

	@Test
	void calculationAndParts() {
		// The account number comes before the bank code, and its 9 digits are padded to 0532013000
		// in the IBAN.
		assertEquals("DE89370400440532013000", IbanUtil.calculateUncheckedGermanIban("532013000", "37040044"));
		assertEquals("FR1420041010050500013M02606", IbanUtil.calculateIban("FR", "20041010050500013M02606"));
		assertEquals("37040044", IbanUtil.getBankCode("DE89370400440532013000"));
		// The leading zero that pads the account number inside the IBAN is dropped again.
		assertEquals("532013000", IbanUtil.getAccountNumber("DE89370400440532013000"));
		// A non-German IBAN yields null, not a domestic bank code.
		assertEquals(null, IbanUtil.getBankCode("FR1420041010050500013M02606"));
		assertEquals("DE89 3704 0044 0532 0130 00", IbanUtil.formatIfIBAN("DE89370400440532013000"));
		// Text that is not an IBAN is returned unchanged.
		assertEquals("12345", IbanUtil.formatIfIBAN("12345"));
		assertTrue(IbanUtil.isQRIban("CH4431999123000889012"));
		assertFalse(IbanUtil.isQRIban("CH9300762011623852957"));
	}
}
