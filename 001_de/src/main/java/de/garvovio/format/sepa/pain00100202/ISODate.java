/*
 * Date value created empty or from a YYMMDD date, passing both cases to XmlDateValue.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
	
	private static final long serialVersionUID = 1L;

	public ISODate() {
		super();
	}

	public ISODate(YYMMDD date) {
		super(date);
	}
	
}
