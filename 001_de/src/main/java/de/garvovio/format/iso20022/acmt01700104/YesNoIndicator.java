/*
 * Boolean element type that adds only two constructors to BooleanValue, one taking the value and
 * one empty.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BooleanValue;

public class YesNoIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public YesNoIndicator(boolean value) {
		super(value);
	}

	public YesNoIndicator() {
		super();
	}
}
