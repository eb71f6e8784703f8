/*
 * Makes a TimeDE mandatory: setEmpty returns true, so a null value or an absent time on read
 * raises an error.
 */
package de.garvovio.hbci;

import java.util.Date;

/**
 * Like TimeDE, but value is always set
 */

public final class MandatoryTimeDE extends TimeDE
{
	private static final long serialVersionUID = 1L;

	public MandatoryTimeDE()
	{
	    super();
	}

	public MandatoryTimeDE(String val)
	{
	    super(val);
	}

	public MandatoryTimeDE(Date val)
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
