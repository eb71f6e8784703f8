/*
 * Boolean value type that adds nothing to BooleanValue beyond a value constructor and an empty
 * one.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
	}

}
