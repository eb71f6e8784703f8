/*
 * Single-page wizard that edits a DTAUSPayment through an IZGPaymentPage. It creates a new
 * payment, edits an existing one, or starts from a periodic payment.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

/**
 * wizard for IZG payments.
 */
public final class IZGPaymentWizard extends OnePagePaymentWizard<DTAUSPayment> {

	public IZGPaymentWizard() {
		// The new payment is built with true as its second argument, whereas IZLPaymentWizard
		// passes false.
		super("IZGPaymentWizard", new DTAUSPayment(new DTAUSPaymentHandler(), true), true);
	}

	public IZGPaymentWizard(DTAUSPayment payment) {
		super("IZGPaymentWizard", payment, false);
	}

	public IZGPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("IZGPaymentWizard", periodicPayment);
	}

	@Override
	protected IZGPaymentPage getPaymentPage(DTAUSPayment payment, boolean isNewPayment) {
		// The base wizard calls this to get its only page.
		return new IZGPaymentPage(payment, isNewPayment);
	}

}
