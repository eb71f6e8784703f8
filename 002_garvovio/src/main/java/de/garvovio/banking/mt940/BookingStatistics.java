/*
 * Holds credit and debit counts, sums and extreme values, built either booking by booking through
 * addBooking or by merging totals already stored on statements and pages. The private constructors
 * wrap a statement's or page's stored values so addStatistics can merge them field by field.
 * storeStatistics writes the collected values back to a statement or page and persists it with
 * DB.update.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;

import java.math.BigDecimal;

/**
 * Diese Klasse enthält statistische Daten über Buchungen.
 */
public class BookingStatistics {

	private BigDecimal sumCredits											= BigDecimal.ZERO;
	private BigDecimal sumDebits											= BigDecimal.ZERO;
	private int countCredits												= 0;
	/**
	 * Extreme values stay null until the first booking of that kind is added, and a store then
	 * writes null.
	 */
	private BigDecimal smallestCredit;
	private BigDecimal highestCredit;
	private int countDebits													= 0;
	private BigDecimal smallestDebit;
	private BigDecimal highestDebit;

	public BookingStatistics() {
		sumCredits							= BigDecimal.ZERO;
		sumDebits							= BigDecimal.ZERO;
		countCredits						= 0;
		countDebits							= 0;
		smallestCredit						= null;
		highestCredit						= null;
		smallestDebit						= null;
		highestDebit						= null;
	}

	/**
	 * Copies a statement's stored totals so they can be merged like any other statistics object;
	 * any of them may be null.
	 */
	private BookingStatistics(final CmStatement statement) {
		countCredits						= statement.getCountCredit();
		countDebits							= statement.getCountDebit();
		sumCredits							= statement.getSumCredit();
		sumDebits							= statement.getSumDebit();
		smallestCredit						= statement.getMinCredit();
		highestCredit						= statement.getMaxCredit();
		smallestDebit						= statement.getMinDebit();
		highestDebit						= statement.getMaxDebit();
	}

	private BookingStatistics(final CmPage page) {
		countCredits						= page.getCountCredit();
		countDebits							= page.getCountDebit();
		sumCredits							= page.getSumCredit();
		sumDebits							= page.getSumDebit();
		smallestCredit						= page.getMinCredit();
		highestCredit						= page.getMaxCredit();
		smallestDebit						= page.getMinDebit();
		highestDebit						= page.getMaxDebit();
	}

	public void addBooking(final BigDecimal value) {
		// Amounts above zero are credits; zero and negative amounts are counted as debits.
		if (value.signum() > 0) {
			countCredits++;
			sumCredits							= sumCredits.add(value);
			// The first credit initializes both extremes, because the fields are null until then
			// and min/max cannot be called on them.
			if (countCredits > 1) {
				smallestCredit					= smallestCredit.min(value);
				highestCredit					= highestCredit.max(value);
			} else {
				smallestCredit					= value;
				highestCredit					= value;
			}
		} else {
			countDebits++;
			sumDebits							= sumDebits.add(value);
			if (countDebits > 1) {
				// Debits are negative, so the smallest debit is the one nearest zero (max) and the
				// highest is the most negative (min). Example: -5 then -20 gives smallest -5 and
				// highest -20.
				smallestDebit					= smallestDebit.max(value);
				highestDebit					= highestDebit.min(value);
			} else {
				smallestDebit					= value;
				highestDebit					= value;
			}
		}
	}

	public void addStatement(final CmStatement statement) {
		addStatistics(new BookingStatistics(statement));
	}

	public void addPage(final CmPage page) {
		addStatistics(new BookingStatistics(page));
	}

	/**
	 * Counts are always added; each BigDecimal is merged only when the incoming value is not null,
	 * and a null on this side simply takes the incoming value. Example: sumDebits -30 plus
	 * incoming -12 becomes -42.
	 */
	private void addStatistics(final BookingStatistics statistics) {
		countCredits							+= statistics.getCountCredits();
		countDebits								+= statistics.getCountDebits();

		BigDecimal value						= statistics.getSumCredits();
		if (value != null) {
			if (sumCredits != null) {
				sumCredits						= sumCredits.add(value);
			} else {
				sumCredits						= value;
			}
		}
		value									= statistics.getSumDebits();
		if (value != null) {
			if (sumDebits != null) {
				sumDebits						= sumDebits.add(value);
			} else {
				sumDebits						= value;
			}
		}
		value									= statistics.getSmallestCredit();
		if (value != null) {
			if (smallestCredit != null) {
				smallestCredit					= smallestCredit.min(value);
			} else {
				smallestCredit					= value;
			}
		}
		value									= statistics.getHighestCredit();
		if (value != null) {
			if (highestCredit != null) {
				highestCredit					= highestCredit.max(value);
			} else {
				highestCredit					= value;
			}
		}
		value									= statistics.getSmallestDebit();
		if (value != null) {
			if (smallestDebit != null) {
				// Same sign handling as addBooking: max keeps the debit nearest zero, min below
				// keeps the largest debit amount.
				smallestDebit					= smallestDebit.max(value);
			} else {
				smallestDebit					= value;
			}
		}
		value									= statistics.getHighestDebit();
		if (value != null) {
			if (highestDebit != null) {
				highestDebit					= highestDebit.min(value);
			} else {
				highestDebit					= value;
			}
		}
	}

	public BigDecimal getSumCredits() {
		return sumCredits;
	}

	public BigDecimal getSumDebits() {
		return sumDebits;
	}

	public int getCountCredits() {
		return countCredits;
	}

	public BigDecimal getSmallestCredit() {
		return smallestCredit;
	}

	public BigDecimal getHighestCredit() {
		return highestCredit;
	}

	public int getCountDebits() {
		return countDebits;
	}

	public BigDecimal getSmallestDebit() {
		return smallestDebit;
	}

	public BigDecimal getHighestDebit() {
		return highestDebit;
	}

	/**
	 * Writes all eight values onto the statement and saves it at once via DB.update; extremes are
	 * stored as null when no booking of that kind was added.
	 */
	public void storeStatistics(final CmStatement statement) {
		statement.setCountCredit(getCountCredits());
		statement.setCountDebit(getCountDebits());
		statement.setSumCredit(getSumCredits());
		statement.setSumDebit(getSumDebits());

		statement.setMinCredit(getSmallestCredit());
		statement.setMinDebit(getSmallestDebit());
		statement.setMaxCredit(getHighestCredit());
		statement.setMaxDebit(getHighestDebit());

		DB.update(statement);
	}

	public void storeStatistics(final CmPage page) {
		page.setCountCredit(getCountCredits());
		page.setCountDebit(getCountDebits());
		page.setSumCredit(getSumCredits());
		page.setSumDebit(getSumDebits());

		page.setMinCredit(getSmallestCredit());
		page.setMinDebit(getSmallestDebit());
		page.setMaxCredit(getHighestCredit());
		page.setMaxDebit(getHighestDebit());

		DB.update(page);
	}
}
