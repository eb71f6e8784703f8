package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BooleanValue;

/**
 * Indicates whether the conditions are / are not met.
 */
public class ChargeIncludedIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Builds an indicator with a known value when creating a message in code.
	 */
	public ChargeIncludedIndicator(boolean value) {
		super(value);
	}

	public ChargeIncludedIndicator() {
	}
}
