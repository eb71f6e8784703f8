/*
 * Holds the single service level code SEPA as an EnumValue; getValues hands the base class the
 * static VALUES map, which is declared before the constant so the map exists when SEPA is built.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class ServiceLevel3Code extends EnumValue<ServiceLevel3Code> {

	private static final long serialVersionUID = 1L;

	private static final Map<String, ServiceLevel3Code> VALUES = new HashMap<String, ServiceLevel3Code>(1);

	private ServiceLevel3Code(String value) {
		super(value);
	}

	@Override
	protected Map<String, ServiceLevel3Code> getValues() {
		return VALUES;
	}

	/**
	 * SEPA Transaction
	 */
	public static final ServiceLevel3Code SEPA = new ServiceLevel3Code("SEPA");
}
