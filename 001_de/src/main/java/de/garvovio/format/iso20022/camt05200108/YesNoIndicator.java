package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BooleanValue;

/**
 * Class for the boolean simple content element YesNoIndicator.
 * A class for a boolean value used during SAX reading can be instantiated by using the public constructor, 
 * without parameters.
 */
public class YesNoIndicator extends BooleanValue {
	/**
	 * This class overrides nothing, so reading, writing and value handling all come from
	 * BooleanValue. It only gives the type its own name.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Returns a YesNoIndicator containing the given value
     * @param value the boolean value of the YesNoIndicator
     */
	public YesNoIndicator(boolean value) {
		super(value);
	}
	
	/**
     * Instantiates a new YesNoIndicator
     */
	public YesNoIndicator() {}
}
