/*
 * Date-and-time value that hands a java.util.Date to the DateTime2 base it extends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
	private static final long serialVersionUID = 1L;
	/** Creates a new ISODateTime instance. */
	public ISODateTime(Date value) {
		super(value);
	}

	public ISODateTime() {}
}
