/*
 * Boolean element that adds nothing to BooleanValue beyond its two constructors.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BooleanValue;

public class YesNoIndicator extends BooleanValue {

	private static final long serialVersionUID = 1L;

	public YesNoIndicator(boolean value) {
		super(value);
	}

	public YesNoIndicator() {
	}



}
