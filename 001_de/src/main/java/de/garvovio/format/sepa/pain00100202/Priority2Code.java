package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.TextValue;

/**
 * An element for payment priority in an EBICS SEPA initiation order
 */
public class Priority2Code extends TextValue {

	private static final long serialVersionUID = 1L;	
	
	/**
	 * Has no String constructor, unlike the other text codes here.
	 */
	public Priority2Code(){
	
	}
}
