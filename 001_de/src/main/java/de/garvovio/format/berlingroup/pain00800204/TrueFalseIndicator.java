/*
 * Boolean value type; all behaviour comes from BooleanValue through its two constructors.
 */
package de.garvovio.format.berlingroup.pain00800204;

public class TrueFalseIndicator extends de.garvovio.ebics.BooleanValue {

	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
		// nothing here
	}

}
