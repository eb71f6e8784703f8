package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

/**
 * A service level code in an EBICS SEPA initiation order
 */
public class ServiceLevelSCTCode extends TextValue {

	private static final long serialVersionUID = 1L;
	
	public ServiceLevelSCTCode(){
	
	}

	/**
	 * PaymentTypeInformationSCT1 builds its default through this constructor with the value SEPA.
	 */
	public ServiceLevelSCTCode( String value ) {
		super( value );
	}
}
