/*
 * Types a YYMMDD date as an XML date element by handing it to the XmlDateValue base.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {

	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD value) {
		super(value);
	}
	
	public ISODate() { }

}
