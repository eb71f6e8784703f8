/*
 * Makes a NumberDE mandatory: setEmpty returns true, so a missing number on read raises an error.
 */
package de.garvovio.hbci;

/**
 * Like NumberDE, but value is always set
 * 
 */

public final class MandatoryNumberDE extends NumberDE
{
    public static final long serialVersionUID = 1L;

    public MandatoryNumberDE()
    {
        super();
    }
    
    public MandatoryNumberDE(long val)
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
