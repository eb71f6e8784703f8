/*
 * A boolean indicator that adds only constructors to BooleanValue, one of which takes the initial
 * value.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BooleanValue;

public class TrueFalseIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;
	public TrueFalseIndicator(boolean value) {super(value);}
	public TrueFalseIndicator() {super();}

}
