package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

/**
 * A text value in an EBICS SEPA initiation order
 */
public class RestrictedIdentification1 extends TextValue {

	private static final long serialVersionUID = 1L;

	public RestrictedIdentification1(){
	
	}
	
	/**
	 * String constructor for building outside parsing; same shape as RestrictedIdentification2.
	 */
	public RestrictedIdentification1( String value ) {
		super( value );
	}
}
