/*
 * Boolean indicator type that adds nothing to BooleanValue beyond its two constructors.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
	}
}
