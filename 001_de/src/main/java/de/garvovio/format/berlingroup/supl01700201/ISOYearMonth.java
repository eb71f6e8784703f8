/*
 * Gives YearMonth a type of its own in this package, built from a YYMMDD value or left empty.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.YearMonth;

public class ISOYearMonth extends YearMonth {
private static final long serialVersionUID = 1L;

public ISOYearMonth(YYMMDD timestamp) {
    super(timestamp);
}

public ISOYearMonth() {
}
}
