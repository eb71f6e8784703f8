/*
 * Boolean element, set from the constructor argument or filled by the parser through the
 * no-argument constructor.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BooleanValue;

public class ChargeIncludedIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public ChargeIncludedIndicator( boolean value )
	{
		super( value );
	}

	public ChargeIncludedIndicator()
	{
	}
	
}
