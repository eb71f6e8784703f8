/*
 * Date-time value for XML elements, built from a java.util.Date or left empty for parsing.
 */
package de.garvovio.format.sepa.pain00200303;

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
