/*
 * Payment page for CFONB160 urgent credit transfers that differs from the base page only in the
 * file type it reports.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.format.cfonb160.CFONB160;

public class CFONB160UrgentCreditPaymentPage extends CFONB160PaymentPage {

  protected CFONB160UrgentCreditPaymentPage(CFONB160Payment payment, boolean isNew) {
    super("CFONB160UrgentCreditPaymentPage", "CFONB160UrgentCreditPaymentPage", payment, isNew);
  }

  @Override
  protected String getFiletype() {
    return CFONB160.URGENT_CREDIT_FILE_TYPE;
  }
}
