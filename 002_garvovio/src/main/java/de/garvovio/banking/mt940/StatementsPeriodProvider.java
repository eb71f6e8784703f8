package de.garvovio.banking.mt940;

import java.sql.Date;

/**
 * Supplies the period whose statements a view shows, or an export or print works on. The statement
 * and DTI content providers implement it with the period the user selected.
 */
public interface StatementsPeriodProvider {

	/**
	 * @return the first day of the period
	 */
	Date getStatementsPeriodStartDate();

	/**
	 * @return the last day of the period
	 */
	Date getStatementsPeriodEndDate();
}
