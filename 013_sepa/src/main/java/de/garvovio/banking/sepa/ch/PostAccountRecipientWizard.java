/*
 * A wizard that creates an empty PostAccountRecipient and shares it with its single page. On
 * finish, the page first saves its field values into that recipient, and only then is the
 * recipient stored through saveRecipient.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.payments.core.RecipientWizard;

public class PostAccountRecipientWizard extends RecipientWizard {

	private PostAccountRecipientPage page;

	public PostAccountRecipientWizard() {
		super("PostAccountRecipientWizard");
	}

	@Override
	protected void createPages() {
		PostAccountRecipient recipient = new PostAccountRecipient();
		setRecipient(recipient);
		page = new PostAccountRecipientPage(recipient);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		page.saveData();
		saveRecipient();
		return true;
	}

	public PostAccountRecipient getRecipient() {
		return (PostAccountRecipient) page.getRecipient();
	}

}
