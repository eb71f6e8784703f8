package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * A particular point in the progression of time in a calendar year expressed in
 * a YYYY-MM-DD
 */

public class ISODate extends XmlDateValue
{
    private static final long serialVersionUID = 1L;

    /**
     * The date is taken from a YYMMDD value, not a java.util.Date.
     */
    public ISODate(YYMMDD yymmdd)
    {
        super(yymmdd);
    }

    public ISODate()
    {
        super();
    }
}
