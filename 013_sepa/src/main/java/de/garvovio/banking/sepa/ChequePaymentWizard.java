/*
 * Single-page wizard for cheque payments. The no-argument constructor starts from a new
 * SEPAPayment of type SEPA_FOREIGN_CHEQUE; the other constructors open a given payment or build
 * one from a periodic payment, which can throw PaymentException.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.OnePagePaymentWizard;
import de.garvovio.banking.payments.core.PaymentException;

public class ChequePaymentWizard extends OnePagePaymentWizard<SEPAPayment> {

  public static final String ID = "de.garvovio.banking.sepa.ChequePaymentWizard"; //$NON-NLS-1$

  public ChequePaymentWizard() {
    super("ChequePaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.SEPA_FOREIGN_CHEQUE), true);
  }

  public ChequePaymentWizard(SEPAPayment payment) {
    super("ChequePaymentWizard", payment, false);
  }

  public ChequePaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
    super("ChequePaymentWizard", periodicPayment);
  }

  @Override
  protected ChequePaymentPage getPaymentPage(SEPAPayment payment, boolean readOnly) {
    // The page is built from getPayment(), not from the payment parameter.
    return new ChequePaymentPage(getPayment(), readOnly);
  }
}
