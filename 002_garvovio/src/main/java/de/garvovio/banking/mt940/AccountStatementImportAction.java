/*
 * Action that opens the statement import wizard from the workbench import wizard registry, using
 * the icon, label and tooltip of the standard Import action.
 */
package de.garvovio.banking.mt940;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.wizards.IWizardDescriptor;

public class AccountStatementImportAction extends Action {
	private IWorkbenchWindow window;

	public AccountStatementImportAction(IWorkbenchWindow window) {
		this.window = window;
		ActionFactory.IWorkbenchAction importAction = ActionFactory.IMPORT.create(window);
		setImageDescriptor(importAction.getImageDescriptor());
		setText(importAction.getText());
		setToolTipText(importAction.getToolTipText());
	}

	@Override
	public void run() {
		IWizardDescriptor wd = window.getWorkbench().getImportWizardRegistry()
				.findWizard("de.garvovio.banking.mt940.StatementImportWizard");
		// If no wizard with this id is registered, run does nothing.
		if (wd != null) {
			WizardDialog dialog;
			try {
				dialog = new WizardDialog(window.getShell(),
						wd.createWizard());
				dialog.open();
			} catch (CoreException e) {
				// Failures to create the wizard are logged through Helper instead of being shown
				// to the user.
				Helper.getLog().log(e.getStatus());
			}
		}
	}

}
