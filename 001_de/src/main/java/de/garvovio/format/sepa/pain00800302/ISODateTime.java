package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * Date and time at which a message was created.
 * 
 * Definition:
 * Date and time at which a message was created.
 * Format is YYYY-MM-DDThh:mm:ss.
 * 
 */
public class ISODateTime extends DateTime2 {
	private static final long serialVersionUID = 1;
	/**
	 * Format and parsing come from DateTime2; this type adds no checks.
	 */
	public ISODateTime(Date value) {
		super(value);
	}
	/** empty constructor */
	public ISODateTime() {
		super();
	}
}
