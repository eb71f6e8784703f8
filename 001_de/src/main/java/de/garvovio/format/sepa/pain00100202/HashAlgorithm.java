/*
 * Enumerated hash algorithm with SHA256 as its only constant, exposed to EnumValue through
 * getValues.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

public class HashAlgorithm extends EnumValue<HashAlgorithm> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Declared before SHA256, so this map exists before that constant's constructor runs.
	 */
	private static final Map<String,HashAlgorithm> VALUES = 
		new HashMap<String,HashAlgorithm>(1);

	private HashAlgorithm(String value) {
		super(value);
	}


	@Override
	protected Map<String, HashAlgorithm> getValues() {
		return VALUES;
	}
	
	public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");

}
