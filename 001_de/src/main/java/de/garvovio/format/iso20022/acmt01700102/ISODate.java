/*
 * Date element for this message version, built empty for parsing or from a YYMMDD; all behaviour
 * comes from XmlDateValue.
 */
package de.garvovio.format.iso20022.acmt01700102;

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
