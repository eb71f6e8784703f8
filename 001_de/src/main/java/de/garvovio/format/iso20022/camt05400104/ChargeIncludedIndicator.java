/*
 * Boolean-valued element whose parsing and writing come wholly from BooleanValue; it adds only its
 * two constructors.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BooleanValue;

public class ChargeIncludedIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public ChargeIncludedIndicator(boolean value) {
		super(value);
	}

	public ChargeIncludedIndicator() {
	}



}
