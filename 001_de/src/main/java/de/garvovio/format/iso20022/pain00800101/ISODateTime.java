package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * A {@link DateTime2} used in ISO20022 XML.
 *
 */
public class ISODateTime extends DateTime2 {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new instance of this class.
	 * @param	date	A date.
	 */
	public ISODateTime(Date date) {
		// Adds no behaviour over DateTime2. GroupHeader1 uses the no-argument form when parsing
		// CreDtTm.
		super(date);
	}
	
	/**
	 * Creates a new instance of this class.
	 */
	public ISODateTime() {
		
	}
}
