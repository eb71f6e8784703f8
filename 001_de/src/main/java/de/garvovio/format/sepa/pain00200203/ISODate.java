/*
 * Wraps a date value for the ISODate element, built from a YYMMDD value or created empty for
 * parsing.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * Element &lt;ISODate&gt;
 * 
 */
public class ISODate extends XmlDateValue {

	private static final long serialVersionUID = 1L;

	public ISODate(YYMMDD yymmdd) {
		super(yymmdd);
	}

	public ISODate() {
		super();
	}
	

}
