/*
 * Closed code type whose private constructor means SLEV is its only instance, while getValues
 * exposes the value map to EnumValue.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class ChargeBearerTypeSDDCode extends EnumValue<ChargeBearerTypeSDDCode> {

	private static final long serialVersionUID = 1L;

	private ChargeBearerTypeSDDCode(String value) {
		super(value);
	}

	@Override
	protected Map<String, ChargeBearerTypeSDDCode> getValues() {
		return VALUES;
	}

	/**
	 * This map is declared above SLEV, so under Java's static initialisation order it already
	 * exists when SLEV's constructor runs.
	 */
	private static final Map<String, ChargeBearerTypeSDDCode> VALUES = new HashMap<String, ChargeBearerTypeSDDCode>(1);

	public static final ChargeBearerTypeSDDCode SLEV = new ChargeBearerTypeSDDCode("SLEV");
}
