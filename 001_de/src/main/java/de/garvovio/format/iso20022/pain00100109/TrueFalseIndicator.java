/*
 * Boolean value type whose storage and handling come entirely from BooleanValue; it adds only
 * constructors.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
		// empty constructor
	}

}
