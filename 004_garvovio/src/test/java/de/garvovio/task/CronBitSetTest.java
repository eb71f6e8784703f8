package de.garvovio.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The next run of a scheduled fetch, computed from the cron fields the way FetchScheduler builds
 * them (weekdays without a month, days of the month with one).
 */
class CronBitSetTest
{
	private static Calendar at(int year, int month, int day, int hour, int minute, int second, int millis)
	{
		Calendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
		cal.set(Calendar.MILLISECOND, millis);
		return cal;
	}

	@Test
	void nextRunOnWeekdays()
	{
		CronBitSet days = new CronBitSet("2-6", Calendar.DAY_OF_WEEK);
		CronBitSet hours = new CronBitSet("8", Calendar.HOUR_OF_DAY);
		CronBitSet minutes = new CronBitSet("0,30", Calendar.MINUTE);

		// Friday after the last run of the day: the next run is Monday morning.
		Calendar next = CronBitSet.getNextRun(at(2026, Calendar.DECEMBER, 18, 9, 10, 20, 500), days, hours, minutes);
		assertEquals(at(2026, Calendar.DECEMBER, 21, 8, 0, 0, 0).getTime(), next.getTime());

		// Friday 08:10:20 rounds up to 08:11 and runs at 08:30 the same day.
		next = CronBitSet.getNextRun(at(2026, Calendar.DECEMBER, 18, 8, 10, 20, 0), days, hours, minutes);
		assertEquals(at(2026, Calendar.DECEMBER, 18, 8, 30, 0, 0).getTime(), next.getTime());
	}

	@Test
	void nextRunWithMonthAndDayOfMonth()
	{
		CronBitSet months = new CronBitSet("0", Calendar.MONTH);
		CronBitSet days = new CronBitSet("1", Calendar.DAY_OF_MONTH);
		CronBitSet hours = new CronBitSet("6", Calendar.HOUR_OF_DAY);
		CronBitSet minutes = new CronBitSet("0", Calendar.MINUTE);

		Calendar next = CronBitSet.getNextRun(at(2026, Calendar.DECEMBER, 15, 10, 0, 0, 0), months, days, hours, minutes);
		assertEquals(at(2027, Calendar.JANUARY, 1, 6, 0, 0, 0).getTime(), next.getTime());
	}

	@Test
	void dayThatNoMonthOfTheFieldHasGivesNoRun()
	{
		CronBitSet months = new CronBitSet("1", Calendar.MONTH);
		CronBitSet days = new CronBitSet("30-31", Calendar.DAY_OF_MONTH);
		CronBitSet hours = new CronBitSet("0", Calendar.HOUR_OF_DAY);
		CronBitSet minutes = new CronBitSet("0", Calendar.MINUTE);

		assertNull(CronBitSet.getNextRun(at(2026, Calendar.DECEMBER, 15, 10, 0, 0, 0), months, days, hours, minutes));
	}

	@Test
	void rangesMergeSplitAndFindTheNextValue()
	{
		CronBitSet bits = new CronBitSet("1-3,4-6,10", Calendar.MINUTE);
		assertEquals("1-6,10", bits.toString());

		bits.clear(5);
		assertEquals("1-4,6,10", bits.toString());
		assertTrue(bits.get(4));
		assertFalse(bits.get(5));
		assertEquals(6, bits.nextSetBit(5));
		assertEquals(10, bits.nextSetBit(7));
		assertEquals(-1, bits.nextSetBit(11));

		// Open bounds reach to the ends of the int range.
		bits.setFromString("-2,50-");
		assertTrue(bits.get(Integer.MIN_VALUE));
		assertTrue(bits.get(Integer.MAX_VALUE));
		assertFalse(bits.get(3));

		assertThrows(IllegalArgumentException.class, () -> bits.setFromString("5-3"));
	}
}
