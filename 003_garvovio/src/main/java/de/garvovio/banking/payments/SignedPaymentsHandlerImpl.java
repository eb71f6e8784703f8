/*
 * Creates signed payments for a send item through SignedPaymentsUpdateJob, passing no open
 * payments.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.banking.transfer.core.SignedPaymentsHandler;

public class SignedPaymentsHandlerImpl implements SignedPaymentsHandler {

	@Override
	public void createSignedPayments(SendItem si) {
		SignedPaymentsUpdateJob.update(si, null);
	}

}
