/*
 * Wraps an AddressImportPage in a one-page wizard. The window title switches on whether a bank
 * address is being imported.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.Wizard;

public class AddressImportWizard extends Wizard {
	
	private final AddressImportPage addressPage;

	public AddressImportWizard(boolean isBankAddress, int startIndex, FileImportPage page, IDialogSettings settings) {
		setWindowTitle(isBankAddress ? BankingApiMessages.getString("GeneralMessages.bankAddress") : GeneralTexts.DEFAULT.ADDRESS);
		this.addressPage = new AddressImportPage(isBankAddress, startIndex, page, settings);
		addPage(addressPage);
	}

	@Override
	public boolean performFinish() {
		// Finishing always succeeds once the page has written its column mapping through its
		// composite.
		addressPage.saveData();
		return true;
	}

}
