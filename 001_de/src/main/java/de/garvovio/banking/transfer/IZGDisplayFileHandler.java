/*
 * Plugs the IZG message generator and a DTAUSPaymentTray built with true into the DTAUS display
 * handling inherited from DTAUSDisplayFileHandler.
 */
package de.garvovio.banking.transfer;

import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.DTAUSDisplayMessageGenerator;

public class IZGDisplayFileHandler extends DTAUSDisplayFileHandler {

	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, true);
	}

	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new DTAUSDisplayMessageGenerator.IZG();
	}

}
