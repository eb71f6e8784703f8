/*
 * Creates a blank SEPA foreign recipient, shows it on one SEPAForeignRecipientPage, and on finish
 * saves the page data and then the recipient.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.payments.core.RecipientWizard;

/**
 * A wizard for creating recipients
 */
public final class SEPAForeignRecipientWizard extends RecipientWizard {

	private SEPAForeignRecipientPage page;

	public SEPAForeignRecipientWizard() {
		super("SEPAForeignRecipientWizard");
	}

	@Override
	protected void createPages() {
		final SEPAForeignRecipient recipient = new SEPAForeignRecipient();
		setRecipient(recipient);
		page = new SEPAForeignRecipientPage(recipient);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// Page data must be copied into the recipient before saveRecipient runs.
		page.saveData();
		saveRecipient();
		return true;
	}

	public SEPAForeignRecipient getRecipient() {
		return (SEPAForeignRecipient) page.getRecipient();
	}

}
