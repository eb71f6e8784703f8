/*
 * Checks Util helpers against values fixed in the asserts or computed alongside. The date test
 * builds its expectation with a Calendar moved back by the same amount, so it depends neither on
 * today's date nor on month lengths.
 */
package de.garvovio.banking.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.garvovio.validation.RegularExpressions;

import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Rules of the banking API's Util that the clean-up jobs, the fetch and send code and the entry
 * fields rely on.
 */
class UtilTest
{
	@Test
	void cleanUpUnitsCountBackFromNow()
	{
		// the units of the clean-up preferences: 0 days, 1 weeks, 2 months, 3 years
		int[] fields = { Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR };
		for (int unit = 0; unit < fields.length; unit++)
		{
			Calendar expected = Calendar.getInstance();
			expected.add(fields[unit], -5);
			// The two calendars are made moments apart, so a difference under one minute counts as
			// equal; for example, unit 2 compares five months back with five months back.
			long difference = expected.getTimeInMillis() - Util.computeFromNow(5, unit).getTimeInMillis();
			assertTrue(Math.abs(difference) < 60000L, "unit " + unit);
		}
	}

	@Test
	void orderTypesAreThreeCharacters()
	{
		assertTrue(Util.isOrderType("STA"));
		assertTrue(Util.isOrderType("C54"));
		// Lower case and longer names such as file formats are rejected, and null gives false.
		assertFalse(Util.isOrderType("sta"));
		assertFalse(Util.isOrderType("pain.001"));
		assertFalse(Util.isOrderType(null));
	}

	@Test
	void typedCharacterCheckedAgainstFieldPattern()
	{
		assertTrue(Util.isCharacterValid('7', RegularExpressions.POSITIVE_NUMERIC.getPattern()));
		assertFalse(Util.isCharacterValid('x', RegularExpressions.POSITIVE_NUMERIC.getPattern()));
		// deleting stays possible
		assertTrue(Util.isCharacterValid('\b', RegularExpressions.POSITIVE_NUMERIC.getPattern()));
	}

	@Test
	void sizesInBytesKilobytesAndMegabytes()
	{
		assertEquals("512 Bytes", Util.getFormattedSizeInBytes(512, Locale.GERMANY));
		// 1536 bytes is 1.5 KB, and the German locale writes the decimal comma.
		assertEquals("1,5 KB", Util.getFormattedSizeInBytes(1536, Locale.GERMANY));
		// Exactly three mebibytes prints with no decimals.
		assertEquals("3 MB", Util.getFormattedSizeInBytes(3L * 1024 * 1024, Locale.GERMANY));
	}
}
