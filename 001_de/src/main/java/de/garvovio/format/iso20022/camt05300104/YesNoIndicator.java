/*
 * Boolean XML value that adds nothing to BooleanValue except its two constructors.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BooleanValue;

public class YesNoIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public YesNoIndicator( boolean value )
	{
		super( value );
	}

	public YesNoIndicator()
	{
	}
	
}
