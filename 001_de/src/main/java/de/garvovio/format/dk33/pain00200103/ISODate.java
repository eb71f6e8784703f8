/*
 * Date element built from a YYMMDD value, with parsing and output left to XmlDateValue.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
    private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD date) {
		super(date);
	}

	public ISODate() {
	}
}
