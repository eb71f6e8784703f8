package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BooleanValue;

/**
 * Adds no behaviour to BooleanValue; parsing and output come from it.
 */
public class TrueFalseIndicator extends BooleanValue {
	private static final long serialVersionUID = 1L;
}
