/*
 * Payment method code type whose only instance is DD, since the private constructor stops code
 * outside the class from creating more.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class PaymentMethod2Code extends EnumValue<PaymentMethod2Code> {
	private static final long serialVersionUID = 1L;
	/**
	 * Declared before DD, so the map is already set when DD's constructor runs.
	 */
	private static final Map<String,PaymentMethod2Code> VALUES = new HashMap<String, PaymentMethod2Code>(1);
	
	public static final PaymentMethod2Code DD = new PaymentMethod2Code("DD");
	
	private PaymentMethod2Code(String code) {
		super(code);
	}
	
	@Override
	protected Map<String,PaymentMethod2Code> getValues() {
		return VALUES;
	}
}
