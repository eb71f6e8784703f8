/*
 * Date-time element built from a java.util.Date, inheriting all behaviour from DateTime2.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

public class ISODateTime
	extends
		DateTime2
{
	private static final long serialVersionUID = 1L;

	
	public ISODateTime(final Date date) {
		super(date);
	}
	public ISODateTime() {
	}
}
