/*
 * Payment page for urgent debit CFONB160 payments: it reuses the generic CFONB160 payment page and
 * only supplies the urgent debit file type.
 */
package de.garvovio.banking.cfonb160;

import de.garvovio.format.cfonb160.CFONB160;

public class CFONB160UrgentDebitPaymentPage extends CFONB160PaymentPage {

	protected CFONB160UrgentDebitPaymentPage(CFONB160Payment payment, boolean newPayment) {
		super("CFONB160UrgentDebitPaymentPage", "CFONB160UrgentDebitPaymentPage", payment, newPayment);
	}

	@Override
	protected String getFiletype() {
		return CFONB160.URGENT_DEBIT_FILE_TYPE;
	}

}
