/*
 * Year-month value type that adds nothing to YearMonth beyond its own type name.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.YearMonth;

public class ISOYearMonth extends YearMonth {
private static final long serialVersionUID = 1L;
}
