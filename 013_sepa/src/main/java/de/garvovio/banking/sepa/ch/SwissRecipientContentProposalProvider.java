/*
 * Narrows the parent provider's name-based recipient proposals to recipients whose account number
 * is a Swiss or Liechtenstein IBAN.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.banking.payments.core.RecipientContentProposalProvider;
import de.garvovio.iban.IbanUtil;

import java.util.ArrayList;
import java.util.List;

public class SwissRecipientContentProposalProvider extends RecipientContentProposalProvider {

	public SwissRecipientContentProposalProvider(Payment payment, PaymentPage page) {
		super(payment, page);
	}

	/**
	 * Filters the parent lookup's results into a new list, keeping their original order; if none
	 * match, an empty list is returned instead of the unfiltered proposals.
	 */
	@Override
	protected final List<PaymentRecipient> findRecipientsByNameLike(Payment payment, String name) {
		List<PaymentRecipient> proposeRecipients = new ArrayList<>();

		for (PaymentRecipient paymentRecipient : super.findRecipientsByNameLike(payment, name)) {
			// keeps only recipients with a Swiss or Liechtenstein IBAN
			if (IbanUtil.isSwissOrLiechtensteinIban(paymentRecipient.getAccountNumber())) {
				proposeRecipients.add(paymentRecipient);
			}
		}

		return proposeRecipients;
	}

}
