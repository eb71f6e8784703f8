package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.YearMonth;

/**
 * Integer value representing a particular month in a particular year.
 */

public class ISOYearMonth extends YearMonth
{
    /**
     * Declares no constructors of its own, so only the implicit no-arg one exists.
     */
    private static final long serialVersionUID = 1L;
}
