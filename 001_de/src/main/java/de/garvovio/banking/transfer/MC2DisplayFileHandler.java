/*
 * Supplies an MCVDisplayMessageGenerator created with false and a DTAUSPaymentTray with false to
 * the handling inherited from BaseDTAUSDisplayFileHandler.
 */
package de.garvovio.banking.transfer;

import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.MCVDisplayMessageGenerator;

public class MC2DisplayFileHandler extends BaseDTAUSDisplayFileHandler {

	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new MCVDisplayMessageGenerator(false);
	}

	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, false);
	}

}
