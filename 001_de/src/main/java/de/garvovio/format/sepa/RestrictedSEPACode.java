/*
 * Defines an EnumValue type with the single value SEPA and supplies the map that getValues hands
 * to EnumValue.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class RestrictedSEPACode extends EnumValue<RestrictedSEPACode> {

    private static final long serialVersionUID = 1L;
    /**
     * Declared above SEPA, so static initialisation creates it before SEPA's constructor runs.
     */
    private static final Map<String, RestrictedSEPACode> VALUES = new HashMap<>(); // NOSONAR

    public static final RestrictedSEPACode SEPA = new RestrictedSEPACode("SEPA");

	private RestrictedSEPACode(String name) {
		super(name);
	}

	@Override
	protected Map<String, RestrictedSEPACode> getValues() {
		return VALUES;
	}
}
