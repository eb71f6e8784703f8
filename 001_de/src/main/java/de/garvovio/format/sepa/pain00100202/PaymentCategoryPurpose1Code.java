/*
 * Text value holding a payment category purpose code; the string passed to the constructor is
 * stored through TextValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

public class PaymentCategoryPurpose1Code extends TextValue {
	private static final long serialVersionUID = 1L;
	
	public PaymentCategoryPurpose1Code() {
	}
	
	public PaymentCategoryPurpose1Code(String value) {
		super(value);
	}
}
