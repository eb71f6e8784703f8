/*
 * Wraps a java.util.Date, or starts empty for parsing; all behaviour comes from DateTime2.
 */
package de.garvovio.format.dk31.pain00700102;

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
