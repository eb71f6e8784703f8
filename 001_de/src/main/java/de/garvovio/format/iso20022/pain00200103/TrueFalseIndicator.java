package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BooleanValue;

/**
 * Definition: Indicates whether an indication is true or false.<br>
 */
public class TrueFalseIndicator extends BooleanValue {

	/**
	 * Adds no checks of its own; parsing and output are inherited from BooleanValue.
	 */
	public TrueFalseIndicator(boolean value) {
		super(value);
	}

	public TrueFalseIndicator() {
	}


	private static final long serialVersionUID = 1L;

}
