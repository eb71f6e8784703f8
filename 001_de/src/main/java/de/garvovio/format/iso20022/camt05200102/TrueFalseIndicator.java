/*
 * Boolean indicator value type whose behaviour comes entirely from BooleanValue.
 */
package de.garvovio.format.iso20022.camt05200102;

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
