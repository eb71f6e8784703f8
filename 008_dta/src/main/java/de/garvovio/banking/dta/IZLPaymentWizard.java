/*
 * Single-page wizard that edits a DTAUSPayment through an IZLPaymentPage, in the same way as the
 * IZG wizard.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * wizard for IZL payments.
 * <p>This behaves like {@link IZGPaymentWizard}, but with debit text keys.
 *
 */
public final class IZLPaymentWizard extends OnePagePaymentWizard<DTAUSPayment> {

	public IZLPaymentWizard() {
		// The new payment is built with false as its second argument, whereas IZGPaymentWizard
		// passes true.
		super("IZLPaymentWizard", new DTAUSPayment(new DTAUSPaymentHandler(), false), true);
	}

	public IZLPaymentWizard(DTAUSPayment payment) {
		super("IZLPaymentWizard", payment, false);
	}

	public IZLPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("IZLPaymentWizard", periodicPayment);
	}

	@Override
	protected IZLPaymentPage getPaymentPage(DTAUSPayment payment, boolean isNewPayment) {
		// The base wizard calls this to get its only page.
		return new IZLPaymentPage(payment, isNewPayment);
	}

}
