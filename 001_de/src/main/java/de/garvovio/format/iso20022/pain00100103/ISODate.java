package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * An ISODate specifies a calendar date.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor, which allows to create this element with a data value.
	 * 
	 * @param value The payload value of this element. This value has to match 
     *			to the XML schema.
	 */
	public ISODate(YYMMDD value) {
		// Takes a YYMMDD value; this class adds no checks of its own beyond the superclass.
		super(value);
	}
	
	public ISODate() {
		super();
	}


}
