/*
 * Date-time element built from a java.util.Date, with parsing and output left to DateTime2.
 */
package de.garvovio.format.dk33.pain00200103;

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
