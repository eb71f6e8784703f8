/*
 * Boolean element type that adds nothing to BooleanValue but its two constructors.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BooleanValue;

/**
 * Boolean indicator: "true" or "false".
 */
public class TrueFalseIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
		super();
	}

}
