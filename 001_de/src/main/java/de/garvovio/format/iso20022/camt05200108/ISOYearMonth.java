/*
 * A year-month value that adds nothing to YearMonth.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.YearMonth;

public class ISOYearMonth extends YearMonth {
	private static final long serialVersionUID = 1L;
}
