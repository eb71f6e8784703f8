package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.DateTime2;

import java.util.Date;

/**
 * ISO Datum/Uhrzeit.
 */
public class ISODateTime extends DateTime2 {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Konstruktor.
	 * @param value Java-Date Variable.
	 */
	public ISODateTime(final Date value) {
		// Takes a java.util.Date; formatting it for XML is left to DateTime2.
		super(value);
	}
	
	/**
	 * Konstruktor. 
	 */
	public ISODateTime() {
		super();
	}
	
}
