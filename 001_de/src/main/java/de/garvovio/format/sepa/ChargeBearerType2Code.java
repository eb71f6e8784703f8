package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a Chargebearer Code.
 * Only SLEV (Service Level) is allowed in SEPA transactions
 */
public class ChargeBearerType2Code extends EnumValue<ChargeBearerType2Code> {

	private static final long serialVersionUID = 1L;
	/**
	 * Static fields initialize in textual order, so this map already exists when SLEV is
	 * constructed. Its capacity of 1 matches the single constant.
	 */
	private static final Map<String, ChargeBearerType2Code> VALUES = new HashMap<String, ChargeBearerType2Code>(1);

	private ChargeBearerType2Code(String value) {
		super(value);
	}

	@Override
	protected Map<String, ChargeBearerType2Code> getValues() {
		return VALUES;
	}

	/** Only SLEV is allowed in SEPA transactions */
	public static final ChargeBearerType2Code SLEV = new ChargeBearerType2Code("SLEV");
}
