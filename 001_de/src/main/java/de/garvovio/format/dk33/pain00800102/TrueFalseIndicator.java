package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BooleanValue;

/**
 * Holds a boolean element, with a value constructor and an empty constructor.
 */
public class TrueFalseIndicator extends BooleanValue {
	private static final long serialVersionUID=1;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
	}
}
