/*
 * Opens the PeriodicPaymentImportWizard in a wizard dialog on the workbench window's shell, with
 * the workbench import icon and a localized label and tooltip.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.payments.core.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Action to import {@link PeriodicPayment}s from a file.
 */
public final class PeriodicPaymentImportAction extends Action {

	private static final String MENU_IMPORT_PAYMENT_KEY = "PeriodicPaymentsView.importPayments";
	/**
	 * The tooltip key is the menu key plus the .toolTip suffix.
	 */
	private static final String TOOLTIP_IMPORT_PAYMENT_KEY = MENU_IMPORT_PAYMENT_KEY + ".toolTip";

	private final IWorkbenchWindow window;

	public PeriodicPaymentImportAction(final IWorkbenchWindow window) {
		super(Messages.getString(MENU_IMPORT_PAYMENT_KEY), ActionFactory.IMPORT.create(window).getImageDescriptor());
		setToolTipText(Messages.getString(TOOLTIP_IMPORT_PAYMENT_KEY));
		this.window = window;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		final WizardDialog dialog = new WizardDialog(window.getShell(), new PeriodicPaymentImportWizard());
		// open blocks until the wizard closes; its return value is not used.
		dialog.open();
	}
}
