package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BooleanValue;

/**
 * Class for the boolean simple content element ChargeIncludedIndicator.
 * A class for a boolean value used during SAX reading can be instantiated by using the public constructor, 
 * without parameters.
 */
public class ChargeIncludedIndicator extends BooleanValue {
	/**
	 * This class overrides nothing, so reading, writing and value handling all come from
	 * BooleanValue. It only gives the type its own name.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Returns a ChargeIncludedIndicator containing the given value
     * @param value the boolean value of the ChargeIncludedIndicator
     */
	public ChargeIncludedIndicator(boolean value) {
		super(value);
	}
	
	/**
     * Instantiates a new ChargeIncludedIndicator
     */
	public ChargeIncludedIndicator() {}
}
