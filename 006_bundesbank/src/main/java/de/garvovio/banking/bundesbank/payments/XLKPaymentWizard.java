/*
 * Opens a one-page XLK direct debit wizard for a DTAUSPayment. It can start from a new payment
 * with a fresh BundesbankDtaPaymentHandler, from an existing payment, or from a periodic payment,
 * whose loading may throw PaymentException. getPaymentPage builds the XLKPaymentPage.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public final class XLKPaymentWizard extends OnePagePaymentWizard<DTAUSPayment> {

    public XLKPaymentWizard() {
        // The second DTAUSPayment argument is false here, while the XG1 and XGK wizards pass true.
        super("XLKPaymentWizard", new DTAUSPayment(new BundesbankDtaPaymentHandler(), false), true);
    }

    public XLKPaymentWizard(DTAUSPayment payment) {
        super("XLKPaymentWizard", payment, false);
    }

    public XLKPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
        super("XLKPaymentWizard", periodicPayment);
    }

    protected XLKPaymentPage getPaymentPage(DTAUSPayment payment, boolean newPayment) {
        return new XLKPaymentPage(payment, newPayment);
    }

}
