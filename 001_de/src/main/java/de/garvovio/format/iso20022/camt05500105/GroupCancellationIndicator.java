package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BooleanValue;

/**
 * Indicates, if group of requested cancellation is unknown.
 */
public class GroupCancellationIndicator extends BooleanValue {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Konstruktor.
	 * @param value Unborne Wahrheitswert.
	 */
	public GroupCancellationIndicator(final boolean value) {
		// Takes a primitive boolean, so this constructor can never receive null.
		super(value);
	}
	
	/**
	 * Konstruktor. 
	 */
	public GroupCancellationIndicator() {
		super();
	}
	
}
