/*
 * One-page wizard for SEPA instant credit transfers that shows a SEPAInstantCreditPaymentPage. A
 * new payment is built with its own SEPAPaymentHandler. An existing SEPAPayment is edited with the
 * final flag false. A periodic payment can also be the source, and that constructor may throw
 * PaymentException.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public class SEPAInstantCreditPaymentWizard extends OnePagePaymentWizard<SEPAPayment> {
    public SEPAInstantCreditPaymentWizard() {
        super("SEPAInstantCreditPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), true, false, true), true);
    }

    public SEPAInstantCreditPaymentWizard(SEPAPayment oldPayment) {
        super("SEPAInstantCreditPaymentWizard", oldPayment, false);
    }

    public SEPAInstantCreditPaymentWizard(PeriodicPayment oldPayment) throws PaymentException {
        super("SEPAInstantCreditPaymentWizard", oldPayment);
    }

    @Override
    protected SEPAInstantCreditPaymentPage getPaymentPage(SEPAPayment payment, boolean allowBankSelection) {
        return new SEPAInstantCreditPaymentPage(payment, allowBankSelection);
    }
}
