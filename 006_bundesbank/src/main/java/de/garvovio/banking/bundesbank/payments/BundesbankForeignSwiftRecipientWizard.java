/*
 * Wizard that creates one recipient and two pages that share it. On finish, page 1 and then page 2
 * save their data, and saveRecipient runs last.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * Wizard for creating and updating SWIFT recipients.
 * 
 */
public final class BundesbankForeignSwiftRecipientWizard extends RecipientWizard {

	private BundesbankForeignSwiftRecipientPage1 page1;
	private BundesbankForeignSwiftRecipientPage2 page2;
	
	public BundesbankForeignSwiftRecipientWizard() {
		super("BundesbankForeignSwiftRecipientWizard");
	}

	@Override
	protected void createPages() {

		// Create recipient data
		final BundesbankForeignSwiftRecipient recipient = new BundesbankForeignSwiftRecipient();
		// The recipient is registered with the wizard before the pages are built, so both pages
		// and the wizard refer to one object.
		setRecipient(recipient);
		
		// Create pages
		page1 = new BundesbankForeignSwiftRecipientPage1(recipient);
		addPage(page1);
		page2 = new BundesbankForeignSwiftRecipientPage2(recipient);
		addPage(page2);
	}

	@Override
	public boolean performFinish() {
		// Page 1 saves first, because page 2's saveData calls recipient.save() after adding its
		// own values.
		page1.saveData();
		page2.saveData();
		saveRecipient();
		return true;
	}
}
