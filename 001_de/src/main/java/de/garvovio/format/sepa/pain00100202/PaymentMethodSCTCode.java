package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

/**
 * The payment method code for SEPA orders.
 */
public class PaymentMethodSCTCode extends TextValue {

	private static final long serialVersionUID = 1L;

	public PaymentMethodSCTCode(){
	
	}

	/**
	 * Wraps the PmtMtd text when an order is built in code.
	 */
	public PaymentMethodSCTCode( String value ) {
		super( value );
	}
}
