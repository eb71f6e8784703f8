/*
 * Boolean value type that adds nothing but its constructors to BooleanValue.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value)
	{
		super(value);
	}

	public TrueFalseIndicator()
	{}

}
