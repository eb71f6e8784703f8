/*
 * A date value for this message set; XmlDateValue handles construction and parsing.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * Class for XML type `ISODate`.
 */
public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD value) {
		super(value);
	}

	public ISODate() {
		super();
	}
}
