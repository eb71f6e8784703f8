/*
 * Text value for the grouping code; adds only an empty and a string constructor.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class Grouping1CodeSCT extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public Grouping1CodeSCT() {
		super();
	}

	public Grouping1CodeSCT(String value) {
		super(value);
	}

}
