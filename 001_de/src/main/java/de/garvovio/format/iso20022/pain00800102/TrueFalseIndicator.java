/*
 * A boolean value type with one constructor that takes a boolean and one that takes no argument.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}
	
	public TrueFalseIndicator() {
		super();
	}

}
