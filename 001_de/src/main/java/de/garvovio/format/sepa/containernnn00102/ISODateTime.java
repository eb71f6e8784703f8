package de.garvovio.format.sepa.containernnn00102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * XML Type ISODateTime
 */
public class ISODateTime extends DateTime2
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor ISODateTime converting the given date
     * @param value Wert
     */
    public ISODateTime(Date value)
    {
        // Parsing and the text form come from DateTime2. This type only gives the container its
        // own date type name.
        super(value);
    }

    /**
     * Constructor of ISODateTime without initialization
     */
    public ISODateTime()
    {
        super();
    }
}
