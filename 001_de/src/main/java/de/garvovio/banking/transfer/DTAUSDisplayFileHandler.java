/*
 * Supplies the base DTAUS display handler with a tray built with the credit flag set and with the
 * IZV display message generator.
 */
package de.garvovio.banking.transfer;

import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.DTAUSDisplayMessageGenerator;

public class DTAUSDisplayFileHandler extends BaseDTAUSDisplayFileHandler {
	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, true);
	}

	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new DTAUSDisplayMessageGenerator.IZV();
	}
}
