/*
 * Reuses YearMonth unchanged under this package's type name.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.YearMonth;

public class ISOYearMonth extends YearMonth {
    private static final long serialVersionUID = 1;
}
