/*
 * WizardDialog whose only addition lets callers move keyboard focus to the Cancel button.
 */
package de.garvovio.banking.payments.core;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

public class PaymentWizardDialog extends WizardDialog {

	public PaymentWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	/**
	 * Sets the focus on the cancel button, if it exists.
	 */
	public void setFocusOnCancelButton() {
		// The button is null until the button bar has been created.
		Button button = getButton(CANCEL);
		if (button != null)
			button.setFocus();
	}
}
