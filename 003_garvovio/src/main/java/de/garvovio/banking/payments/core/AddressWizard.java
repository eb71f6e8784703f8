/*
 * Wraps an AddressPage in a one-page wizard titled with the address text. On finish it saves the
 * edited lines to the handler.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.GeneralTexts;

import org.eclipse.jface.wizard.Wizard;

public class AddressWizard  extends Wizard {
	
	private final AddressPage addressPage;
	
	public AddressWizard(AddressHandler addressHandler, AddressLineInfo addressLineInfo) {
		setWindowTitle(GeneralTexts.DEFAULT.ADDRESS);
		addressPage = new AddressPage(addressHandler, addressLineInfo);
		addPage(addressPage);
	}

	@Override
	public boolean performFinish() {
		// Finishing always succeeds, because the page stores whatever lines it holds.
		addressPage.saveData();
		return true;
	}
	
}
