/*
 * Boolean element value that adds only a boolean constructor and a no-argument constructor to
 * BooleanValue.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {}

}
