/*
 * Boolean element that only adds a value constructor and a no-argument constructor to
 * BooleanValue.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BooleanValue;

public class BatchBookingIndicator extends BooleanValue
{
	private static final long serialVersionUID = 1L;

	
	public BatchBookingIndicator(final boolean pValue)
	{
		super(pValue);
	}

	
	public BatchBookingIndicator()
	{
	}
}
