/*
 * Adds a reset button to the wizard dialog that clears the fields of the wizard's starting page.
 * The dialog stays open when it is pressed.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.core.GeneralTexts;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class AddressWizardDialog extends WizardDialog {

	public AddressWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// 19 is the id of the reset button
		createButton(parent, 19, GeneralTexts.DEFAULT.RESET, false);
	}

	protected void buttonPressed(int buttonId) {
		// Reset only acts when the starting page is a StructuredAddressPage or an AddressPage and
		// does nothing for other pages. All other buttons, such as Finish and Cancel, keep their
		// normal handling.
		if (buttonId == 19) {
			IWizard wizard = getWizard();
			IWizardPage page = wizard.getStartingPage();
			if (page instanceof StructuredAddressPage){
				((StructuredAddressPage)page).reset();
			} else if (page instanceof AddressPage){
				((AddressPage)page).reset();
			}
		} else {
			super.buttonPressed(buttonId);
		}
	}
	
}
