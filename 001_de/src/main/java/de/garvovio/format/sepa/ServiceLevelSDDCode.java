/*
 * A code type built on EnumValue with one constant, SEPA; VALUES is initialized before that
 * constant, and getValues gives the base class this map, sized for one entry.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class ServiceLevelSDDCode extends EnumValue<ServiceLevelSDDCode> {

	private static final long serialVersionUID = 1L;

	private static final Map<String, ServiceLevelSDDCode> VALUES = new HashMap<String, ServiceLevelSDDCode>(1);

	private ServiceLevelSDDCode(String value) {
		super(value);
	}

	@Override
	protected Map<String, ServiceLevelSDDCode> getValues() {
		return VALUES;
	}

	/**
	 * SEPA Transaction
	 */
	public static final ServiceLevelSDDCode SEPA = new ServiceLevelSDDCode("SEPA");
}
