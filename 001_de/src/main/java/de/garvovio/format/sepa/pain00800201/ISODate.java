/*
 * A date element built from a YYMMDD value, with no checks beyond XmlDateValue.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {

	public ISODate(YYMMDD date) {
		super(date);
	}

	public ISODate() {
	}
	
	private static final long serialVersionUID = 1L;
	
}
