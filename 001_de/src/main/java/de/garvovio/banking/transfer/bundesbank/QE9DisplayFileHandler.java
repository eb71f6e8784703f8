/*
 * Specializes the Bundesbank DTA display handler: it supplies a U4 display message generator with
 * "GB" and a DTAUSPaymentTray created with true.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.transfer.DTAUSPaymentTray;
import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.BundesbankDtaU4DisplayMessageGenerator;

public class QE9DisplayFileHandler extends BundesbankDtaDisplayFileHandler {

	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		// A new generator is returned on every call.
		return new BundesbankDtaU4DisplayMessageGenerator("GB");
	}

	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, true);
	}

}
