/*
 * Opens a one-page XG1 wizard for a DTAUSPayment. It can start from a new payment with a fresh
 * BundesbankDtaPaymentHandler, from an existing payment, or from a periodic payment, whose loading
 * may throw PaymentException. getPaymentPage builds the XG1PaymentPage.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class XG1PaymentWizard extends OnePagePaymentWizard<DTAUSPayment> {

    public XG1PaymentWizard() {
        // The second DTAUSPayment argument is true here, as in XGKPaymentWizard, and false in
        // XLKPaymentWizard.
        super("XG1PaymentWizard", new DTAUSPayment(new BundesbankDtaPaymentHandler(), true), true);
    }

    public XG1PaymentWizard(DTAUSPayment payment) {
        super("XG1PaymentWizard", payment, false);
    }

    public XG1PaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
        super("XG1PaymentWizard", periodicPayment);
    }

    protected XG1PaymentPage getPaymentPage(DTAUSPayment payment, boolean newPayment) {
        return new XG1PaymentPage(payment, newPayment);
    }

}
