/*
 * Date-time element value wrapping a java.util.Date, or left empty for parsing; all behaviour
 * lives in DateTime2.
 */
package de.garvovio.format.sepa.pain00100103;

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
