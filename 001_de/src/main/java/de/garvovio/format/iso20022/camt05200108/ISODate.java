/*
 * A date value built on XmlDateValue, constructed from a YYMMDD or left empty for parsing to fill.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;
	public ISODate(YYMMDD data) {
		super(data);
	}
	public ISODate() {
	}
}
