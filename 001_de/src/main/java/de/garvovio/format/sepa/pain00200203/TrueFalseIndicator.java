/*
 * Boolean value type with no behaviour of its own beyond two constructors that pass through to
 * BooleanValue.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;
	
	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
		
	}
}
