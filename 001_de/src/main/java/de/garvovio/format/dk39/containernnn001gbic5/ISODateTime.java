/*
 * Reuses DateTime2 unchanged under this namespace's type name, adding only the two constructors.
 */
package de.garvovio.format.dk39.containernnn001gbic5;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * ISODateTime
 */
public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date value) {
		super(value);
	}

	public ISODateTime() {
	}
}
