/*
 * A date-time element that adds nothing to DateTime2 and can be built from a java.util.Date or
 * with no argument.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date date) {
		super(date);
	}

	public ISODateTime() {
		super();
	}

}
