/*
 * Text value type that adds only an empty and a string constructor to TextValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class Max15NumericText extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Max15NumericText() {
		super();
	}

	public Max15NumericText(String value) {
		super(value);
	}
	
}
