/*
 * Sets up the Bundesbank DTA display handler for these files: the display message generator is
 * created with the code GT, and the payment tray is built with its flag set to true.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.transfer.DTAUSPaymentTray;
import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.BundesbankDtaU4DisplayMessageGenerator;

public class XG1DisplayFileHandler extends BundesbankDtaDisplayFileHandler {
	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new BundesbankDtaU4DisplayMessageGenerator("GT");
	}
	
	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, true);
	}
}
