package de.garvovio.format.cz;

import de.garvovio.format.swift.ParseException;

/**
 * Used to hand single transfers over to the caller.
 */
public interface DomesticPaymentListener {
	
	/**
	 * Called once per payment, after its last record (AV) has been parsed.
	 */
	public void handle(DomesticPayment payment) throws ParseException;
}
