/*
 * Text value type that adds only an empty and a string constructor to TextValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class Max140Text extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Max140Text() {
		super();
	}

	public Max140Text(String value) {
		super(value);
	}
	
}
