package de.garvovio.banking.transfer.cfonb;

/** A handler for handling CFONB160 LCR payment files.
 * In contrast to its parent class, this class can only handle CFONB160 LCR payment files.
 * It can be used to sign and show information about CFONB160 LCR payment files.
 */
public class CFONB160LCRDisplayFileHandler extends CFONB160DisplayFileHandler {
	
}
