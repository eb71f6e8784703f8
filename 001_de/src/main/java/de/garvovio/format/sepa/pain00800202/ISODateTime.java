/*
 * A date-time element type for this schema, constructed from a java.util.Date or with no
 * arguments.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date date) {
		super(date);
	}

	public ISODateTime() {
	}
	
}
