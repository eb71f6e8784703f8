/*
 * Opens the single-page STEP2 payment wizard for a new, existing or periodic payment and supplies
 * Step2PaymentPage as its page.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class Step2PaymentWizard extends OnePagePaymentWizard<BundesbankSwiftPayment> {

	/**
	 * Creates a fresh BundesbankSwiftPayment with its own handler; the boolean is true here and
	 * false in the constructor for an existing payment.
	 */
	public Step2PaymentWizard() {
		super("Step2PaymentWizard", new BundesbankSwiftPayment(new BundesbankSwiftPaymentHandler()), true);
	}

	public Step2PaymentWizard(BundesbankSwiftPayment payment) {
		super("Step2PaymentWizard", payment, false);
	}

	public Step2PaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("Step2PaymentWizard", periodicPayment);
	}

	protected Step2PaymentPage getPaymentPage(BundesbankSwiftPayment payment, boolean newPayment) {
		return new Step2PaymentPage(payment, newPayment);
	}
}
