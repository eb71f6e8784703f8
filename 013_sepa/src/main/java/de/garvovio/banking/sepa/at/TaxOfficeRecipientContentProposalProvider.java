/*
 * Suggests recipients for tax office payments by adding the built-in list of known tax office
 * recipients to the stored ones. Name searches return the stored matches followed by known
 * recipients matching the name or account number. A display-name lookup falls back to a known
 * recipient only when no stored recipient is found.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentPage;
import de.garvovio.banking.payments.core.RecipientContentProposalProvider;
import de.garvovio.format.sepa.at.KnownTaxOfficeRecipient;

import java.util.List;

public class TaxOfficeRecipientContentProposalProvider extends RecipientContentProposalProvider 
{

	public TaxOfficeRecipientContentProposalProvider(Payment aTmpPayment, PaymentPage aTmpPage) 
	{
		super(aTmpPayment, aTmpPage);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected List<PaymentRecipient> findRecipientsByNameLike(Payment aTmpPayment, String aTmpName) 
	{
		List tmpResult = super.findRecipientsByNameLike(aTmpPayment, aTmpName);
		tmpResult.addAll(KnownTaxOfficeRecipient.findKnownRecipientsByNameOrAccountNumberLike(aTmpName));
		return tmpResult;
	}

	@Override
	protected PaymentRecipient findRecipientsByDisplayName(Payment aTmpPayment, String aTmpName)
	{
		PaymentRecipient tmpResult = super.findRecipientsByDisplayName(aTmpPayment, aTmpName);
		if (tmpResult == null)
		{
			tmpResult = KnownTaxOfficeRecipient.findKnownRecipientByName(aTmpName);
		}
		
		return tmpResult;
	}
}
