/*
 * Edits one new MT101 recipient in a single-page wizard, where the page and the base wizard share
 * the same recipient object.
 */
package de.garvovio.banking.mt101;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * A wizard for editing MT101 recipients.
 *
 */
public final class MT101RecipientWizard extends RecipientWizard {

	private MT101RecipientPage page;

	/**
	 * Creates a new wizard.
	 */
	public MT101RecipientWizard() {
		super("MT101RecipientWizard");
	}

	//-----------------------------------------
	// 			Wizard stuff
	//-----------------------------------------
	@Override
	protected void createPages() {
		MT101Recipient recipient = new MT101Recipient();
		setRecipient(recipient);
		page = new MT101RecipientPage(recipient);
		addPage(page);

	}

	@Override
	public boolean performFinish() {
		// Copies the page's input into the shared recipient first, so saveRecipient stores the
		// edited values.
		page.saveData();
		saveRecipient();
		return true;
	}

}
