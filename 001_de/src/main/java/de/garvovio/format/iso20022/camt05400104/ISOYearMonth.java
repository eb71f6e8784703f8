package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.YearMonth;

/**
 * Year-month type for this format; it adds nothing to YearMonth.
 */
public class ISOYearMonth 
	extends YearMonth {

	private static final long serialVersionUID = 1L;

}
