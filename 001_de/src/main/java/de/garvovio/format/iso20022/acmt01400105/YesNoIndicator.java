/*
 * A yes/no element value that adds no checks to BooleanValue; it can be built from a boolean or
 * left empty for parsing.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BooleanValue;

public class YesNoIndicator 
extends BooleanValue
{
	private static final long serialVersionUID = 1L;

	public YesNoIndicator(boolean value) 
	{
		super(value);
	}

	// standard constructor for ordinary elements
	public YesNoIndicator() { }
}
