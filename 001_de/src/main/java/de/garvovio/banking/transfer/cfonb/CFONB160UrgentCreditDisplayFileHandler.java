package de.garvovio.banking.transfer.cfonb;

import de.garvovio.format.cfonb160.CFONB160;

/** A handler for handling CFONB160 payment files.
 * In contrast to its parent class, this class can only handle CFONB160 urgent credit payment files by default.
 * It can be used to sign and show information about CFONB160 urgent credit payment files.
 */
public class CFONB160UrgentCreditDisplayFileHandler extends CFONB160DisplayFileHandler {

	/** Creates a new handler for CFONB160 urgent credit payment files. */
	public CFONB160UrgentCreditDisplayFileHandler() {
		// true marks this as a credit handler; signing accepts only the urgent credit payment
		// types.
		super(true, CFONB160.URGENT_CREDIT_PAYMENT_TYPES);
	}

}
