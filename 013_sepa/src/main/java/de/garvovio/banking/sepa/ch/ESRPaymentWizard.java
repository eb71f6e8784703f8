/*
 * A single-page wizard for Swiss ESR payments stored as SEPAPayment. One constructor creates a
 * fresh SWISS_ESR_TRANSFER payment marked as new. Another edits an existing payment marked as not
 * new, and the third starts from a periodic payment entry. getPaymentPage builds the single
 * ESRPaymentPage for whichever payment the wizard holds.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPAPaymentHandler;

public class ESRPaymentWizard extends OnePagePaymentWizard<SEPAPayment>
{
	public static final String ID = "de.garvovio.banking.sepa.ch.ESRPaymentWizard";

	public ESRPaymentWizard()
	{
		super("ESRPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.SWISS_ESR_TRANSFER), true);
	}

	public ESRPaymentWizard(SEPAPayment payment)
	{
		super("ESRPaymentWizard", payment, false);
	}
	
	public ESRPaymentWizard(PeriodicPayment entry) throws PaymentException
	{
		super("ESRPaymentWizard", entry);
	}

	@Override
	protected ESRPaymentPage getPaymentPage(SEPAPayment payment, boolean newPayment)
	{
		// The page is built on the wizard's own payment from getPayment() rather than the payment
		// argument, and only the newPayment flag is passed through.
		return new ESRPaymentPage("ESRPaymentPage", "ESRPaymentPage", (SEPAPayment)getPayment(), newPayment);
	}
}
