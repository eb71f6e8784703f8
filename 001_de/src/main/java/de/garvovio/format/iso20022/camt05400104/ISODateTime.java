package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * Date-time type for this message format; all behaviour comes from DateTime2.
 */
public class ISODateTime
	extends DateTime2 {
	
	private static final long serialVersionUID = 1L;
	
	public ISODateTime(Date date) {
		super( date );
	}
	
	public ISODateTime() {}
	
}
