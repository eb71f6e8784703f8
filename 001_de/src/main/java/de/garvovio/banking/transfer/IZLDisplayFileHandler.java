/*
 * Plugs the IZL message generator and a DTAUSPaymentTray built with false into the DTAUS display
 * handling inherited from DTAUSDisplayFileHandler.
 */
package de.garvovio.banking.transfer;

import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.DTAUSDisplayMessageGenerator;

public class IZLDisplayFileHandler extends DTAUSDisplayFileHandler {

	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, false);
	}

	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new DTAUSDisplayMessageGenerator.IZL();
	}

}
