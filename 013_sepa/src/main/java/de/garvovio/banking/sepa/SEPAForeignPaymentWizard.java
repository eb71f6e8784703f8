/*
 * A wizard for foreign SEPA transfers. Every constructor builds the first page through
 * initializePages. The page is built for a new SEPA_FOREIGN_TRANSFER payment, an existing payment,
 * or a periodic payment.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

public class SEPAForeignPaymentWizard extends PaymentWizard<SEPAPayment> {
	
	public static final String ID = "de.garvovio.banking.sepa.SEPAForeignPaymentWizard";

	private SEPAForeignPaymentPage1 page1;

	public SEPAForeignPaymentWizard() {
		super("SEPAForeignPaymentWizard", new SEPAPayment(new SEPAPaymentHandler(),
				PaymentTransferType.PmtType.SEPA_FOREIGN_TRANSFER), true);
		initializePages(true);
	}

	public SEPAForeignPaymentWizard(SEPAPayment payment) {
		super("SEPAForeignPaymentWizard", payment, false);
		initializePages(false);
	}

	public SEPAForeignPaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("SEPAForeignPaymentWizard", periodicPayment);
		// A periodic payment without an id counts as new.
		initializePages(periodicPayment.getId() == null);
	}

	/**
	 * Stores the page in page1 and passes it the wizard's payment, cast to SEPAPayment.
	 */
	private void initializePages(boolean isNew) {
		page1 = new SEPAForeignPaymentPage1("SEPAForeignPaymentPage", "SEPAForeignPaymentPage",
				(SEPAPayment) getPayment(), isNew);
		// Periodic context is set on the pages only when the page was actually added and the
		// wizard is scheduled.
		if (addFirstPaymentPage(page1)) {
			if (isScheduled())
				setPeriodicContextForPages();
		}
	}
}
