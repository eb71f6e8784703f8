/*
 * Provides a menu action that opens a WizardDialog hosting a fresh PaymentTemplateImportWizard on
 * the window's shell. Its label and tooltip come from message keys, and its icon is taken from the
 * workbench's standard import action.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.payments.core.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public final class PaymentTemplateImportAction extends Action {

	private static final String MENU_IMPORT_PAYMENT_KEY = "PaymentTemplatesView.importPayments";
	private static final String TOOLTIP_IMPORT_PAYMENT_KEY = "PaymentTemplatesView.importPayments.toolTip";

	private final IWorkbenchWindow window;

	/**
	 * Creates a new PaymentTemplateImportAction
	 * @param window
	 */
	public PaymentTemplateImportAction(IWorkbenchWindow window) {
		super(Messages.getString(MENU_IMPORT_PAYMENT_KEY), 
				ActionFactory.IMPORT.create(window).getImageDescriptor());
		setToolTipText(Messages.getString(TOOLTIP_IMPORT_PAYMENT_KEY));
		this.window = window;
	}
	
	@Override
	public void run() {
		// A new wizard is built on each run, so nothing carries over between imports; the dialog's
		// return code is not used.
		WizardDialog dialog = new WizardDialog(window.getShell(), new PaymentTemplateImportWizard());
		dialog.open();
	}
}
