/*
 * Text value type with nothing added to TextValue besides a serial id.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class IBEIIdentifier extends TextValue {
	
	private static final long serialVersionUID = 1L;

}
