/*
 * Gives BaseDTAUSDisplayFileHandler an MCVDisplayMessageGenerator built with false and a
 * DTAUSPaymentTray built with false for display.
 */
package de.garvovio.banking.transfer;

import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.MCVDisplayMessageGenerator;

public class MCVDisplayFileHandler extends BaseDTAUSDisplayFileHandler {

	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new MCVDisplayMessageGenerator(false);
	}

	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, false);
	}

}
