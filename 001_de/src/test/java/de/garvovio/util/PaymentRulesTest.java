/*
 * Checks Currency, PaymentUtils, StringUtils and DateUtils against known values. The cases are
 * currency decimals, formatting and parsing of amounts, and check digits of creditor, QR and RIB
 * references. They also cover the SEPA, DTAUS and CFONB character sets and working days of the
 * TARGET2 calendar.
 */
package de.garvovio.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Rules of currencies, amounts, references and the TARGET2 calendar.
 */
class PaymentRulesTest {

	@Test
	void currencyDecimalsAndAmounts() {
		// Decimal places follow ISO 4217, and an unknown code is refused rather than given a
		// default.
		assertEquals(2, Currency.getInstance("EUR").getDefaultFractionDigits());
		assertEquals(0, Currency.getInstance("JPY").getDefaultFractionDigits());
		assertEquals(3, Currency.getInstance("KWD").getDefaultFractionDigits());
		assertThrows(IllegalArgumentException.class, () -> Currency.getInstance("XYZ"));

		assertEquals("1.234,50 EUR", PaymentUtils.formatAmount(new BigDecimal("1234.5"), Currency.getInstance("EUR"), Locale.GERMANY));
		// JPY has no decimals, so 1234.5 is rounded up to 1,235, and the US locale groups with a
		// comma.
		assertEquals("1,235 JPY", PaymentUtils.formatAmount(new BigDecimal("1234.5"), Currency.getInstance("JPY"), Locale.US));
		// Without a currency the number of decimals comes from the argument, and no currency code
		// is appended.
		assertEquals("0,125", PaymentUtils.formatAmount(new BigDecimal("0.125"), null, 3, Locale.GERMANY));
		assertEquals(new BigDecimal("1234.5"), PaymentUtils.parseAmount("1.234,5", Locale.GERMANY));
		// parseAmount does not accept a trailing currency code.
		assertThrows(NumberFormatException.class, () -> PaymentUtils.parseAmount("12 EUR", Locale.GERMANY));
		assertEquals("1234,50", PaymentUtils.convertAmount(new BigDecimal("1234.50")));
	}

	@Test
	void referencesAndFrenchRib() {
		// ISO 11649 moves RF and the check digits to the end and maps letters to numbers, and the
		// result must leave remainder 1 modulo 97; changing the check digits breaks this.
		assertTrue(PaymentUtils.isISO11649CreditorReference("RF18539007547034"));
		assertFalse(PaymentUtils.isISO11649CreditorReference("RF19539007547034"));
		// The QR reference has 27 digits, and the last is a recursive modulo-10 check digit, so
		// changing it makes the reference fail.
		assertTrue(PaymentUtils.isSwissQRReference("210000000003139471430009017"));
		assertFalse(PaymentUtils.isSwissQRReference("210000000003139471430009018"));
		// The key is 97 minus the weighted bank, branch and account numbers taken modulo 97, with
		// account letters mapped to digits; the key 6 appears as 06 at the end of the full RIB.
		assertEquals(6, PaymentUtils.calculateRibKey("20041", "01005", "0500013M026"));
		assertTrue(PaymentUtils.isRibValid("20041010050500013M02606"));
		assertFalse(PaymentUtils.isRibValid("20041010050500013M02607"));
		// A character that is neither a digit nor a letter makes the number unparsable.
		assertThrows(NumberFormatException.class, () -> PaymentUtils.calculateRibKey("2004-", "01005", "0500013M026"));
		assertTrue(PaymentUtils.isBundesbank("DE29500000000050001506"));
		assertFalse(PaymentUtils.isBundesbank("DE89370400440532013000"));
	}

	@Test
	void characterSets() {
		// SEPA basic characters: umlauts become two letters and & becomes +, while the GUI variant
		// keeps the text unchanged.
		assertEquals("Mueller + Soehne", PaymentUtils.getBaseSEPAString("M\u00fcller & S\u00f6hne", 35));
		assertEquals("M\u00fcller & S\u00f6hne", PaymentUtils.getSEPAStringForGUI("M\u00fcller & S\u00f6hne", 35));
		// CFONB text is upper case and without accents, and it is cut to 11 characters, which
		// drops _x.
		assertEquals("RENE DUPONT", PaymentUtils.getCFONBString("Ren\u00e9 Dupont_x", 11));
		assertEquals("@", PaymentUtils.containsNonSepaChar("ABC@DEF"));
		assertNull(PaymentUtils.containsNonSepaAndDtausChar("M\u00fcller & S\u00f6hne"));
		// SWIFT lines must not start with '-'
		assertArrayEquals(new String[] { " -X", " -Y" }, StringUtils.addSpaceWhenLineStartsWithMinus(new String[] { " -X", "-Y" }, 4, 35));
	}

	/**
	 * Working days skip weekends and TARGET2 holidays. From the Thursday before Easter the next
	 * one is the Tuesday after, passing Good Friday, the weekend and Easter Monday. Going back
	 * from that Tuesday, the previous one is the same Thursday.
	 */
	@Test
	void targetCalendar() {
		// Easter 2025 is 20 April: Good Friday and Easter Monday are TARGET2 holidays.
		Calendar thursday = new GregorianCalendar(2025, Calendar.APRIL, 17);
		assertEquals(new GregorianCalendar(2025, Calendar.APRIL, 22).getTime(), DateUtils.getNextWorkingDay(thursday).getTime());
		assertTrue(DateUtils.isTargetHoliday(new GregorianCalendar(2025, Calendar.DECEMBER, 26)));
		// The month's last day falls on a Saturday, so the month ultimo is the Friday before.
		assertEquals(new GregorianCalendar(2025, Calendar.MAY, 30).getTime(),
				DateUtils.getMonthUltimoTargetDay(new GregorianCalendar(2025, Calendar.MAY, 5)).getTime());
		assertEquals(new GregorianCalendar(2025, Calendar.JUNE, 30).getTime(),
				DateUtils.getQuarterUltimoTargetDay(new GregorianCalendar(2025, Calendar.APRIL, 2)).getTime());
		assertEquals(new GregorianCalendar(2025, Calendar.APRIL, 17).getTime(),
				DateUtils.getPreviousWorkingDay(new GregorianCalendar(2025, Calendar.APRIL, 22)).getTime());
	}
}
