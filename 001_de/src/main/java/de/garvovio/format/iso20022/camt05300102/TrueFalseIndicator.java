/*
 * Boolean value type that adds only two constructors to BooleanValue, one with an initial value.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
	}
}
