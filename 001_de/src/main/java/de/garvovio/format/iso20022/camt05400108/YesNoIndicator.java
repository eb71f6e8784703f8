package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BooleanValue;

/**
 * Indicates whether the conditions are / are not met.
 */
public class YesNoIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	public YesNoIndicator(boolean value) {
		super(value);
	}

	/**
	 * This form is used when parsing; the value is filled in later.
	 */
	public YesNoIndicator() {
	}
}
