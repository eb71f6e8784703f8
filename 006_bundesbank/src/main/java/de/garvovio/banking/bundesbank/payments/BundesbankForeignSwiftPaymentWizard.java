/*
 * Wizard for a foreign SWIFT payment from a Bundesbank account. One payment object is shared by
 * two pages; each constructor chooses whether that payment counts as new, then builds and links
 * the pages in initializePages.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentWizard;

public final class BundesbankForeignSwiftPaymentWizard extends PaymentWizard<BundesbankForeignSwiftPayment> {

	
	public static final String ID = "de.garvovio.banking.bundesbank.payments.BundesbankForeignSwiftPaymentWizard";
	
	private BundesbankForeignSwiftPaymentPage  page1;
	private BundesbankForeignSwiftPaymentPage2 page2;
	
	
	/**
	 * New payment
	 */
	public BundesbankForeignSwiftPaymentWizard() {
		super("BundesbankForeignSwiftPaymentWizard",  //$NON-NLS-1$
		      new BundesbankForeignSwiftPayment(new BundesbankForeignSwiftPaymentHandler()),
		      true);
		
		initializePages(true);
	}
	
	
	/**
	 * Existing payment
	 */
	public BundesbankForeignSwiftPaymentWizard(BundesbankForeignSwiftPayment payment) {
		super("BundesbankForeignSwiftPaymentWizard", payment, false); //$NON-NLS-1$
		
		initializePages(false);
	}
	
	
	/**
	 * Periodic payment; new if it has no id yet
	 */
	public BundesbankForeignSwiftPaymentWizard(PeriodicPayment payment) throws PaymentException {
		super("BundesbankForeignSwiftPaymentWizard", payment); //$NON-NLS-1$

		// A periodic payment counts as new only while it has no id.
		initializePages(payment.getId() == null);
	}
	
	
	private void initializePages(boolean isNewPayment) {
		// Both pages get the same payment object, so each page's saveData writes into one record.
		page1 = new BundesbankForeignSwiftPaymentPage((BundesbankForeignSwiftPayment) getPayment(), isNewPayment);
		page2 = new BundesbankForeignSwiftPaymentPage2((BundesbankForeignSwiftPayment) getPayment(), isNewPayment);
		
		// Linking lets a recipient chosen on the first page fill the address groups on the second.
		page1.setRecipientPage(page2);

		// The second page is added only when the first was accepted, and periodic context is
		// applied to the pages only for scheduled payments.
		if (addFirstPaymentPage(page1)) {
			addPaymentPage(page2);	
			if (isScheduled()) setPeriodicContextForPages();	
		}
	}
	
	
}
