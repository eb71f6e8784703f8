package de.garvovio.banking.transfer.cfonb;

import de.garvovio.format.cfonb160.CFONB160;

/** A handler for handling CFONB160 debit payment files.
 * In contrast to its parent class, this class can only handle CFONB160 debit payment files.
 * It can be used to sign and show information about CFONB160 debit payment files.
 */
public class CFONB160DebitDisplayFileHandler extends CFONB160DisplayFileHandler {

	/** Creates a new handler for CFONB160 format debit files. */
	public CFONB160DebitDisplayFileHandler() {
		// false marks this as a debit handler; signing accepts only the debit payment types passed
		// alongside.
		super(false, CFONB160.DEBIT_PAYMENT_TYPES);
	}

}
