package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BooleanValue;

/**
 * Boolean value element; all behaviour is inherited from BooleanValue.
 */
public class TrueFalseIndicator extends BooleanValue
{
	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value)
	{
		super(value);
	}
	
	public TrueFalseIndicator()
	{
		super();
	}

}
