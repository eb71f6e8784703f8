/*
 * A date-time value that reuses DateTime2 unchanged, built from a java.util.Date or left empty for
 * parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime extends DateTime2 {
	private static final long serialVersionUID = 1L;
	public ISODateTime(Date data) {
		super(data);
	}
	public ISODateTime() {
	}
}
