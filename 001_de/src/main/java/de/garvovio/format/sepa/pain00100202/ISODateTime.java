/*
 * Date-time value created empty or from a java.util.Date, delegating both cases to DateTime2.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
	
	private static final long serialVersionUID = 1L;

	public ISODateTime() {
		super();
	}

	public ISODateTime(Date d) {
		super(d);
	}
	
}
