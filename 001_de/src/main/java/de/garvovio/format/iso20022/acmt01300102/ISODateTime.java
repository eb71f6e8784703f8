/*
 * A date-time value for this message set; both constructors pass their work on to DateTime2.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * Class for XML type `ISODateTime`.
 */
public class ISODateTime extends DateTime2 {
	private static final long serialVersionUID = 1L;

	public ISODateTime(Date value) {
		super(value);
	}

	public ISODateTime() {
		super();
	}
}
