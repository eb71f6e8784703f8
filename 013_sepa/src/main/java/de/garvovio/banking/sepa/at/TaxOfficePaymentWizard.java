/*
 * Wizard for an Austrian tax office SEPA payment, shown on one TaxOfficePaymentPage. The
 * no-argument constructor starts a new payment of type AUSTRIAN_TAX_PAYMENT and passes true to the
 * base class. The SEPAPayment constructor edits a given payment and passes false. getPaymentPage
 * receives a newPayment flag and hands it to the page.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPAPaymentHandler;

public final class TaxOfficePaymentWizard extends OnePagePaymentWizard<SEPAPayment>
{
	public TaxOfficePaymentWizard()
	{
		super("TaxOfficePaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.AUSTRIAN_TAX_PAYMENT), true);
	}

	public TaxOfficePaymentWizard(SEPAPayment payment)
	{
		super("TaxOfficePaymentWizard", payment, false);
	}
	
	/**
	 * Builds the wizard from a stored periodic payment. The base constructor can throw
	 * PaymentException, which is passed on to the caller.
	 */
	public TaxOfficePaymentWizard(PeriodicPayment aTmpPeriodicPayment) throws PaymentException
	{
		super("TaxOfficePaymentWizard", aTmpPeriodicPayment);
	}

	@Override
	protected TaxOfficePaymentPage getPaymentPage(SEPAPayment payment, boolean newPayment)
	{
		return new TaxOfficePaymentPage(payment, newPayment);
	}
}
