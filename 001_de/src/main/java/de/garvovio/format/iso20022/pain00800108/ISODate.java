/*
 * Date value for ISO dates, passing a YYMMDD value to the XmlDateValue base it extends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

public class ISODate extends XmlDateValue {
	private static final long serialVersionUID = 1L;
	/** Creates a new ISODate instance. */
	public ISODate(YYMMDD value) {
		super(value);
	}

	public ISODate() {}
}
