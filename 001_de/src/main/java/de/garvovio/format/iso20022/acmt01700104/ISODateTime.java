/*
 * Date-time element type that adds nothing to DateTime2 and is built empty or from a
 * java.util.Date.
 */
package de.garvovio.format.iso20022.acmt01700104;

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
