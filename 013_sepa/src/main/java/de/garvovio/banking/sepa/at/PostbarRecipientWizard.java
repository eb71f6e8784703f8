/*
 * Single-page wizard for a new Postbar recipient: createPages hands one fresh recipient to both
 * the wizard and the page, and performFinish has the page save its data before the wizard saves
 * that recipient.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.payments.core.RecipientWizard;

public final class PostbarRecipientWizard extends RecipientWizard 
{
	private PostbarRecipientPage page;

	public PostbarRecipientWizard()
	{
		super("PostbarRecipientWizard");
	}

	@Override
	protected void createPages()
	{
		final PostbarRecipient tmpRecipient = new PostbarRecipient();

		this.setRecipient(tmpRecipient);

		page = new PostbarRecipientPage(tmpRecipient);
		addPage(page);
	}

	@Override
	public boolean performFinish() 
	{
		page.saveData();

		saveRecipient();

		return true;
	}
}
