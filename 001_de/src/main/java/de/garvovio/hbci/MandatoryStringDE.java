/*
 * Makes a StringDE mandatory: setEmpty returns true, so an empty string on read or in setValue
 * raises an error.
 */
package de.garvovio.hbci;

/**
 * Like StringDE, but value is always set
 * 
 */

public class MandatoryStringDE extends StringDE
{
    public static final long serialVersionUID = 1L;

    public MandatoryStringDE(int len)
    {
        super(len);
    }

    public MandatoryStringDE(String val)
    {
        super(val);
    }

    /**
     * Returning true keeps the current value and signals the caller to throw.
     */
    public boolean setEmpty()
    {
        return true;
    }

}
