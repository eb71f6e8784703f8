package de.garvovio.banking.mt101;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

public class MT101PaymentWizard extends PaymentWizard<MT101Payment> {

	public static final String ID = "de.garvovio.banking.mt101.MT101PaymentWizard";
	
	/* Pages */
	private MT101PaymentPage1 page1;
	private MT101PaymentPage2 page2;
	
	/**
	 * Constructor for a new payment
	 */
	public MT101PaymentWizard() {
		// A new payment gets its own new MT101PaymentHandler.
		super("MT101PaymentWizard", new MT101Payment(new MT101PaymentHandler()), true);
		initializePages(true);
	}
	
	/**
	 * Constructor for an existing payment
	 * 
	 * @param payment the payment to view
	 */
	public MT101PaymentWizard(MT101Payment payment) {
		super("MT101PaymentWizard", payment, false);
		initializePages(false);
	}

	/**
	 * Constructor for periodic payments
	 * 
	 * @param periodicPayment the periodic payment; a new one if it has no id yet
	 * 
	 * @throws PaymentException
	 */
	public MT101PaymentWizard(PeriodicPayment periodicPayment) throws PaymentException {
		super("MT101PaymentWizard", periodicPayment);
		// A periodic payment with no id yet is treated as new.
		initializePages(periodicPayment.getId() == null);
	}

	/**
	 * Eliminates duplicate code that is required in multiple constructors.
	 * @param newPayment indicating whether this is a new payment
	 */
	private void initializePages(boolean newPayment) {
		boolean withFeeTypeCombo = true;
		page1 = new MT101PaymentPage1((MT101Payment)getPayment(), newPayment, withFeeTypeCombo);
		// The fee controls appear only on page1, because page2 receives the negated flag.
		page2 = new MT101PaymentPage2((MT101Payment)getPayment(), newPayment, !withFeeTypeCombo);
		// Links page1 to page2, the page that holds the instruction codes.
		page1.setInstructionCodePage(page2);
		// page2 is added only if page1 was added. The periodic context is set only for scheduled
		// payments.
		if (addFirstPaymentPage(page1)) {
			addPaymentPage(page2);
			if (isScheduled())
				setPeriodicContextForPages();
		}
	}

}
