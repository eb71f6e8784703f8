/*
 * Reuses YearMonth unchanged, adding no checks or members of its own.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.YearMonth;

public class ISOYearMonth extends YearMonth {

    private static final long serialVersionUID = 1L;

}
