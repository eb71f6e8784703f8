/*
 * Specializes the Bundesbank DTA display handler with a U4 generator for "LB" and a
 * DTAUSPaymentTray created with false.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.transfer.DTAUSPaymentTray;
import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.BundesbankDtaU4DisplayMessageGenerator;

public class QEADisplayFileHandler extends BundesbankDtaDisplayFileHandler {

	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		// A new generator is returned on every call.
		return new BundesbankDtaU4DisplayMessageGenerator("LB");
	}

	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, false);
	}

}
