package de.garvovio.banking.transfer.cfonb;

import de.garvovio.format.cfonb160.CFONB160;

/** A handler for handling CFONB160 urgent debit payment files.
 * In contrast to its parent class, this class can only handle CFONB160 urgent debit payment files by default.
 * It can be used to sign and show information about CFONB160 urgent debit payment files.
 */
public class CFONB160UrgentDebitDisplayFileHandler extends CFONB160DisplayFileHandler {

	/** Creates a new handler for CFONB160 urgent debit payment files. */
	public CFONB160UrgentDebitDisplayFileHandler() {
		// false marks this as a debit handler; signing accepts only the urgent debit payment
		// types.
		super(false, CFONB160.URGENT_DEBIT_PAYMENT_TYPES);
	}

}
