/*
 * A single-page wizard that creates a new tax office recipient. createPages shares one fresh
 * recipient between the wizard and the page, and performFinish has the page store its input into
 * it before the wizard saves it.
 */
package de.garvovio.banking.sepa.at;

import de.garvovio.banking.payments.core.RecipientWizard;

public final class TaxOfficeRecipientWizard extends RecipientWizard
{
	private TaxOfficeRecipientPage page;

	public TaxOfficeRecipientWizard()
	{
		super("TaxOfficeRecipientWizard");
	}

	protected void createPages()
	{
		TaxOfficeRecipient wizardRecipient = new TaxOfficeRecipient();
		setRecipient(wizardRecipient);

		page = new TaxOfficeRecipientPage(wizardRecipient);
		addPage(page);
	}

	public boolean performFinish()
	{
		page.saveData();
		saveRecipient();
		return true;
	}
}
