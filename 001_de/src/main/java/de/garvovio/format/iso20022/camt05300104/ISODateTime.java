package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * A particular point in the progression of time defined by a mandatory date and a
 * mandatory time component, expressed in either UTC
 */

public class ISODateTime extends DateTime2
{
    private static final long serialVersionUID = 1L;

    /**
     * Takes a java.util.Date, which carries both date and time.
     */
    public ISODateTime(Date date)
    {
        super(date);
    }

    public ISODateTime()
    {
        super();
    }
}
