/*
 * Wraps a java.util.Date as the ISODateTime element, or starts empty when created for parsing.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * Element &lt;ISODateTime&gt;
 * 
 */
public class ISODateTime extends DateTime2 {

	private static final long serialVersionUID = 1L;

	public ISODateTime(Date date) {
		super(date);
	}

	public ISODateTime() {
		super();
	}
	

}
