/*
 * A boolean value type that adds only constructors: one takes the value, one takes nothing.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BooleanValue;

public class ChargeIncludedIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public ChargeIncludedIndicator(boolean value) {
		super(value);
	}

	public ChargeIncludedIndicator() {
	}

}
