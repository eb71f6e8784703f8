package de.garvovio.banking.transfer.cfonb;

import de.garvovio.format.cfonb160.CFONB160;

/** A handler for handling CFONB160 payment files.
 * In contrast to its parent class, this class can only handle CFONB160 credit payment files.
 * It can be used to sign and show information about CFONB160 credit payment files.
 */
public class CFONB160CreditDisplayFileHandler extends CFONB160DisplayFileHandler {

	/** Creates a new handler for CFONB160 format credit files. */
	public CFONB160CreditDisplayFileHandler() {
		// true marks this as a credit handler; signing accepts only the credit payment types
		// passed alongside.
		super(true, CFONB160.CREDIT_PAYMENT_TYPES);
	}

}
