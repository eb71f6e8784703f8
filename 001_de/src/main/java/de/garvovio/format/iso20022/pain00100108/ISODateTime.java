/*
 * Types a java.util.Date as an XML date-time element through the DateTime2 base class.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date value) {
		super(value);
	}
	
	public ISODateTime() { }
}
