/*
 * Date-time element type with no checks of its own, holding a java.util.Date through DateTime2.
 */
package de.garvovio.format.iso20022.camt05200102;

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
