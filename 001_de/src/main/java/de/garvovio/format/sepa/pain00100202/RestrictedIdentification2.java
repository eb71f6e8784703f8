package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

/**
 * A text value in an EBICS SEPA initiation order
 */
public class RestrictedIdentification2 extends TextValue {

	private static final long serialVersionUID = 1L;

	public RestrictedIdentification2(){
	
	}
	
	/**
	 * Used for PmtInfId in PaymentInstructionInformationSCT when building in code.
	 */
	public RestrictedIdentification2( String value ) {
		super( value );
	}
}
