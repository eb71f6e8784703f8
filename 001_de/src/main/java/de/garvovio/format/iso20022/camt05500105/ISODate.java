/*
 * Date-only element type that hands its YYMMDD value to XmlDateValue and adds no logic of its own.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.XmlDateValue;

/**
 * ISO Datum.
 */
public class ISODate extends XmlDateValue {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Konstruktor.
	 * @param yymmdd Datum.
	 */
	public ISODate(final YYMMDD yymmdd) {
		super(yymmdd);
	}
	
	/**
	 * Konstruktor. 
	 */
	public ISODate() {
		// Garnishment1.createChild uses this form for parsed Dt elements.
		super();
	}
	
}
