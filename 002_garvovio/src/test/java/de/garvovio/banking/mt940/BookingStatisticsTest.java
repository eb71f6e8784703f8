package de.garvovio.banking.mt940;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.garvovio.banking.database.vo.CmStatement;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * The credit and debit totals of a statement, summed from its bookings and merged with the totals
 * stored on other statements.
 */
class BookingStatisticsTest
{
	private static BigDecimal d(String value)
	{
		return new BigDecimal(value);
	}

	@Test
	void totalsOfBookings()
	{
		BookingStatistics stats = new BookingStatistics();
		for (String amount : new String[] { "10.00", "30.50", "20.00", "-5.00", "-20.25", "0.00" })
		{
			stats.addBooking(d(amount));
		}

		assertEquals(3, stats.getCountCredits());
		assertEquals(d("60.50"), stats.getSumCredits());
		assertEquals(d("10.00"), stats.getSmallestCredit());
		assertEquals(d("30.50"), stats.getHighestCredit());

		// A zero amount is a debit; the smallest debit is the one nearest zero.
		assertEquals(3, stats.getCountDebits());
		assertEquals(d("-25.25"), stats.getSumDebits());
		assertEquals(d("0.00"), stats.getSmallestDebit());
		assertEquals(d("-20.25"), stats.getHighestDebit());
	}

	@Test
	void statementTotalsAreMergedAndMissingOnesSkipped()
	{
		CmStatement statement = new CmStatement();
		statement.setCountCredit(2);
		statement.setSumCredit(d("15.00"));
		statement.setMinCredit(d("5.00"));
		statement.setMaxCredit(d("10.00"));
		statement.setCountDebit(1);
		statement.setSumDebit(d("-7.00"));
		statement.setMinDebit(d("-7.00"));
		statement.setMaxDebit(d("-7.00"));

		BookingStatistics stats = new BookingStatistics();
		stats.addBooking(d("50.00"));
		stats.addStatement(statement);
		// A statement without stored totals changes nothing.
		stats.addStatement(new CmStatement());

		assertEquals(3, stats.getCountCredits());
		assertEquals(d("65.00"), stats.getSumCredits());
		assertEquals(d("5.00"), stats.getSmallestCredit());
		assertEquals(d("50.00"), stats.getHighestCredit());
		assertEquals(1, stats.getCountDebits());
		assertEquals(d("-7.00"), stats.getSumDebits());
		assertEquals(d("-7.00"), stats.getSmallestDebit());
		assertEquals(d("-7.00"), stats.getHighestDebit());
	}
}
