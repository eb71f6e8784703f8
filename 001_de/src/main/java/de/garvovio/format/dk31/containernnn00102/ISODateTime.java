/*
 * Date-time element type of this container namespace, taking all parsing and printing from
 * DateTime2.
 */
package de.garvovio.format.dk31.containernnn00102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date value) {
		super(value);
	}

	public ISODateTime() {
	}
}
