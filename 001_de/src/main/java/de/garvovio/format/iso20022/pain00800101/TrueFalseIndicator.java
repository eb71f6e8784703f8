/*
 * Boolean XML value type whose two constructors only pass through to BooleanValue and add no
 * checks.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue  {
	
	private static final long serialVersionUID = 1L;


	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
		super();
	}

}
