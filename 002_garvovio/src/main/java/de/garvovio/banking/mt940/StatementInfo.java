/*
 * Holds the balance, date, statement number and sheet number of one statement, ranks two of them
 * with isNewer, and converts to and from a colon-separated string.
 */
package de.garvovio.banking.mt940;

import java.math.BigDecimal;
import java.util.Date;

public class StatementInfo {

	private BigDecimal balance;

	private Date date;

	private int statementNumber;

	private int sheetNumber;

	public StatementInfo(BigDecimal balance, Date date, int statementNumber, int sheetNumber) {
		this.balance = balance;
		this.date = date;
		this.statementNumber = statementNumber;
		this.sheetNumber = sheetNumber;
	}

	/**
	 * @return the balance
	 */
	public BigDecimal getBalance() {
		return balance;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @return the statementNumber
	 */
	public int getStatementNumber() {
		return statementNumber;
	}

	/**
	 * @return the sheetNumber
	 */
	public int getSheetNumber() {
		return sheetNumber;
	}

	/**
	 * Compares date first, then statement number, then sheet number; a null argument counts as
	 * older, and equal values in all three return false. Example: same date, statement 4 sheet 1
	 * against statement 3 sheet 9 gives true, because statement number is decided before sheet.
	 */
	public boolean isNewer(StatementInfo statementInfo) {
		if (statementInfo == null) {
			return true;
		}

		int dateCompareResult = this.date.compareTo(statementInfo.getDate());
		if (dateCompareResult > 0) {
			return true;
		}
		else if (dateCompareResult < 0) {
			return false;
		}

		if (this.statementNumber > statementInfo.statementNumber) {
			return true;
		}
		else if (this.statementNumber < statementInfo.statementNumber) {
			return false;
		}

		if (this.sheetNumber > statementInfo.sheetNumber) {
			return true;
		}
		return false;

	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (getClass() != o.getClass()) {
			return false;
		}

		StatementInfo other = (StatementInfo) o;

		// Balance is compared with compareTo, so scale is ignored: 1.0 and 1.00 count as equal
		// here.
		if (balance.compareTo(other.getBalance()) != 0) {
			return false;
		}

		if (!date.equals(other.getDate())) {
			return false;
		}

		if (statementNumber != other.getStatementNumber()) {
			return false;
		}

		if (sheetNumber != other.getSheetNumber()) {
			return false;
		}

		return true;
	}

	/**
	 * In the toString layout the sheet number comes before the statement number, so elements 3 and
	 * 2 are passed in swapped order to fit the constructor; a string with fewer than four parts
	 * throws.
	 */
	public static StatementInfo fromString(String statementInfo) {
		if (statementInfo == null) {
			return null;
		}
		// format written by toString: balance:time:sheetNumber:statementNumber
		String[] elements = statementInfo.split(":");
		return new StatementInfo(new BigDecimal(elements[0]),
				new Date(Long.valueOf(elements[1]).longValue()),
				Integer.parseInt(elements[3]), Integer.parseInt(elements[2]));
	}

	public String toString() {
		// The date is written as epoch milliseconds so fromString can rebuild it with new
		// Date(long).
		return balance.toString() + ":" + date.getTime() + ":" + sheetNumber + ":" + statementNumber;
	}
}
