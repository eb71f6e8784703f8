/*
 * Connects the one-page payment wizard to the urgent debit CFONB160 page. The wizard can start a
 * new payment, edit a stored one, or start from a periodic payment.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class CFONB160UrgentDebitPaymentWizard extends OnePagePaymentWizard<CFONB160Payment>
{
	/**
	 * For a new payment,
	 */
	public CFONB160UrgentDebitPaymentWizard()
	{
		super("CFONB160UrgentDebitPaymentWizard", new CFONB160Payment(new CFONB160PaymentHandler(), "85"), true);
	}

	/**
	 * For an existing payment
	 * @param payment
	 */
	public CFONB160UrgentDebitPaymentWizard(final CFONB160Payment payment)
	{
		super("CFONB160UrgentDebitPaymentWizard", payment, false);
	}

	/**
	 * The superclass constructor declares PaymentException, which passes straight up to the
	 * caller.
	 */
	public CFONB160UrgentDebitPaymentWizard(final PeriodicPayment periodicPayment) throws PaymentException
	{
		super("CFONB160UrgentDebitPaymentWizard", periodicPayment);
	}

	/**
	 * Supplies the wizard's page and passes the newPayment flag through unchanged.
	 */
	@Override
	protected CFONB160UrgentDebitPaymentPage getPaymentPage(CFONB160Payment payment, boolean newPayment)
	{
		return new CFONB160UrgentDebitPaymentPage(payment, newPayment);
	}
}
