/*
 * A boolean value type that adds only two constructors to BooleanValue, passing the flag straight
 * through.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {
	
	private static final long serialVersionUID = 1L;
	
	public TrueFalseIndicator(boolean value) {
		super(value);
	}
	
	public TrueFalseIndicator() {
		// Default constructor
	}
}
