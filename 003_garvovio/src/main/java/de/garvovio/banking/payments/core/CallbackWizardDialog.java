/*
 * Shows the callback wizard in a dialog whose Finish button carries a callback label. The dialog's
 * size and position are remembered separately for each generalized order type of the current sign
 * page.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.SignPage;
import de.garvovio.gui.swt.Util;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class CallbackWizardDialog extends WizardDialog {

	public CallbackWizardDialog(Shell parentShell, List<BankOrder> bankOrderList, Send send, List<SignedPayment> signedPaymentList, boolean isSinglePaymentCallback) {
		super(parentShell, new CallbackWizard(bankOrderList, send, signedPaymentList, isSinglePaymentCallback));
	}

	protected void createButtonsForButtonBar(Composite composite) {
		super.createButtonsForButtonBar(composite);
		
		// The Finish button exists only after super has built the button bar, so it is relabelled
		// afterwards.
		Button finishButton = getButton(IDialogConstants.FINISH_ID);
		Util.updateButtonText(finishButton, Messages.getString("CallbackWizard.callbackButton")); //$NON-NLS-1$
	}

	protected IDialogSettings getDialogBoundsSettings() {
		IDialogSettings section;
		IWizardPage currentPage = getCurrentPage();
		if (currentPage instanceof SignPage) {
			String generalizedOrderType = ((SignPage) currentPage).getGeneralizedOrderType();
			IDialogSettings wizardSection = getWizard().getDialogSettings();
			if (wizardSection != null) {
				// Creates the sub-section the first time an order type is seen, so later dialogs
				// for that type reuse its stored bounds.
				if (wizardSection.getSection(generalizedOrderType) == null) {
					section = wizardSection.addNewSection(generalizedOrderType);
				}
				else {
					section = wizardSection.getSection(generalizedOrderType);
				}
			}
			else {
				// Without wizard settings, falls back to the result of the same call instead of a
				// sub-section.
				section = getWizard().getDialogSettings();
			}
			return section;
		}
		else {
			return getWizard().getDialogSettings();
		}
	}

}
