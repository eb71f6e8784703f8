/*
 * A boolean element type that adds only its own type name to BooleanValue, with one constructor
 * taking a value and one taking none.
 */
package de.garvovio.format.dk37.pain00700109;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue
{
	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value)
	{
		super(value);
	}

	public TrueFalseIndicator()
	{
	}

}
