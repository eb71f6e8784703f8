/*
 * A text element with no length check or constructor of its own.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.TextValue;

public class Max16Text extends TextValue {
	
	private static final long serialVersionUID = 1L;
	
}
