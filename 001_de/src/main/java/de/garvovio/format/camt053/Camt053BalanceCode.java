package de.garvovio.format.camt053;

/**
 * The balance type codes that mark the opening and the closing balance of a camt.053 statement,
 * each list in the order in which they are looked for.
 */
public class Camt053BalanceCode {

	private Camt053BalanceCode() {
	}

	/**
	 * PRCD (previously closed booked) and OPBD (opening booked) open a statement; an interim
	 * booked balance (ITBD) opens one that continues an earlier page.
	 */
	public static String[] getOpeningBalanceCodes() {
		return new String[] { "PRCD", "OPBD", "ITBD" };
	}

	/**
	 * CLBD (closing booked) closes a statement; an interim booked balance (ITBD) closes a page that
	 * is continued.
	 */
	public static String[] getClosingBalanceCodes() {
		return new String[] { "CLBD", "ITBD" };
	}
}
