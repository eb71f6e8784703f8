/*
 * Opens a Swiss credit transfer with a single SwissCreditPaymentPage, from one of three starts. A
 * new transfer uses a fresh SEPAPayment of type SWISS_SEPA_TRANSFER. An existing payment is
 * edited. A periodic payment is opened as a scheduled one. Each constructor builds the page
 * through initializePages.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPAPaymentHandler;

public class SwissCreditPaymentWizard extends PaymentWizard<SEPAPayment> {

	private SwissCreditPaymentPage page;
	
	public final static String ID = "de.garvovio.banking.sepa.ch.SwissCreditPaymentWizard";
	

	public SwissCreditPaymentWizard() {
		super("SwissCreditPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(), PaymentTransferType.PmtType.SWISS_SEPA_TRANSFER), true);
		initializePages(true);
	}

	public SwissCreditPaymentWizard(SEPAPayment payment) {
		super("SwissCreditPaymentWizard", payment, false);
		initializePages(false);
	}

	public SwissCreditPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("SwissCreditPaymentWizard", periodicPayment);
		// A periodic payment without an id has not been stored yet, so its page treats it as new.
		initializePages(periodicPayment.getId() == null);
	}
	
	
	private void initializePages(boolean isNewPayment) {
		
		page = new SwissCreditPaymentPage("SwissCreditPaymentPage", "SwissCreditPaymentPage", (SEPAPayment) getPayment(), isNewPayment);
		// Periodic context is applied only when the page was added as the first page and the
		// wizard is scheduled.
		if (addFirstPaymentPage(page)) {
			if (isScheduled())
				setPeriodicContextForPages();
		}

	}

	
}
