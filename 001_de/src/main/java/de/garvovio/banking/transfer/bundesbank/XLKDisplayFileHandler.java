/*
 * Sets up the Bundesbank DTA display handler with generator code LK; unlike the GK and GT
 * handlers, it builds the payment tray with false instead of true.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.transfer.DTAUSPaymentTray;
import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.BundesbankDtaU4DisplayMessageGenerator;

public class XLKDisplayFileHandler extends BundesbankDtaDisplayFileHandler {
	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new BundesbankDtaU4DisplayMessageGenerator("LK");
	}
	
	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, false);
	}
}
