/*
 * Boolean element value that adds nothing to BooleanValue beyond its type name.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean newValue) {
		super(newValue);
	}

	public TrueFalseIndicator() {
		super();
	}

}
