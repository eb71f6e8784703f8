package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * An {@link XmlDateValue} used in ISO20022 XML.
 *
 */
public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Creates a new instance of this class.
	 * @param	date	A date.
	 */
	public ISODate(YYMMDD date) {
		// Adds no behaviour of its own. Handling of the date text comes entirely from
		// XmlDateValue.
		super(date);
	}
	
	/**
	 * Creates a new instance of this class.
	 */
	public ISODate() {
		
	}
}
