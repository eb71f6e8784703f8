/*
 * Date element value, built from a YYMMDD date for writing or left empty for the parser to fill;
 * all behaviour comes from XmlDateValue.
 */
package de.garvovio.format.sepa.pain00100103;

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
