/*
 * A date element that adds nothing to XmlDateValue and can be built from a YYMMDD value or with no
 * argument.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {

	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD date) {
		super(date);
	}
	
	public ISODate() {
		super();
	}
	
}
