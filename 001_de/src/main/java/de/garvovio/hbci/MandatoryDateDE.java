/*
 * Makes a DateDE mandatory: setEmpty returns true, so a null value or an absent date on read
 * raises an error.
 */
package de.garvovio.hbci;

import java.util.Date;

/**
 * Like DateDE, but value is always set
 */

public final class MandatoryDateDE extends DateDE
{
	private static final long serialVersionUID = 1L;

	public MandatoryDateDE()
	{
	    super();
	}

	public MandatoryDateDE(String val)
	{
	    super(val);
	}

	public MandatoryDateDE(Date val)
	{
	    super(val);
	}

	/**
	 * Returning true leaves value untouched and lets callers such as checkedSetEmpty throw.
	 */
	public final boolean setEmpty()
	{
	    return true;
	}

}
