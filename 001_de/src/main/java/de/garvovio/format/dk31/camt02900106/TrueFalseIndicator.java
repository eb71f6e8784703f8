/*
 * Boolean element type that adds nothing to BooleanValue, since both constructors simply delegate
 * to the superclass.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BooleanValue;

/**
 * TrueFalseIndicator.<br />
 * TrueFalseIndicator ("false", "true")
 */
public class TrueFalseIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
	}
}
