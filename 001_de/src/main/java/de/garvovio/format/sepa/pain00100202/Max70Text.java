/*
 * Text value type with only an empty and a string constructor.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class Max70Text extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Max70Text() {
		super();
	}

	public Max70Text(String value) {
		super(value);
	}
	
}
