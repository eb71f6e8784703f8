package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * A ISODateTime specifies a particular point in time.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class ISODateTime extends DateTime2 {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor, which allows to create this element with a data value.
	 * 
	 * @param value The payload value of this element. This value has to match 
     *			to the XML schema.
	 */
	public ISODateTime(Date value) {
  	super(value);
	}
	
	/**
	 * This no-argument form is the one GroupHeader32.createChild uses for a parsed CreDtTm
	 * element.
	 */
	public ISODateTime() {
		super();
	}

}
