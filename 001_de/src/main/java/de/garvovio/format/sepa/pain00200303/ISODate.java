/*
 * Date value for XML elements, built from a YYMMDD date for output or left empty for parsing.
 */
package de.garvovio.format.sepa.pain00200303;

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
