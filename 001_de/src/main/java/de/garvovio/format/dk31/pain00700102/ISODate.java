/*
 * Wraps a YYMMDD value, or starts empty for parsing; all behaviour comes from XmlDateValue.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {

	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD value) {
		super(value);
	}

	public ISODate() {
		super();
	}
}
