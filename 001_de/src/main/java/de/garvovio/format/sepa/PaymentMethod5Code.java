/*
 * Payment method code type whose only instance is TRF, since the private constructor stops code
 * outside the class from creating more.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class PaymentMethod5Code extends EnumValue<PaymentMethod5Code> {
	private static final long serialVersionUID = 1L;
	/**
	 * Declared before TRF, so the map is already set when TRF's constructor runs.
	 */
	private static final Map<String,PaymentMethod5Code> VALUES = new HashMap<String, PaymentMethod5Code>(1);
	
	public static final PaymentMethod5Code TRF = new PaymentMethod5Code("TRF");
	
	private PaymentMethod5Code(String code) {
		super(code);
	}
	
	@Override
	protected Map<String,PaymentMethod5Code> getValues() {
		return VALUES;
	}
}
