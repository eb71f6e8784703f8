package de.garvovio.banking.payments;

import de.garvovio.banking.payments.core.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * We define, what should happen, when we want to modify open payments
 *
 */
public final class OpenPaymentsModifyAction extends Action implements ISelectionChangedListener {
	private final IWorkbenchWindow window;
	private IStructuredSelection selection;

	/**
	 * Constructor
	 * @param window The workbench window whose shell hosts the wizard
	 * @param parent The {@link TableViewer}, where we get the open payments from
	 */
	public OpenPaymentsModifyAction(IWorkbenchWindow window, TableViewer parent) {
		// Registers itself on the viewer and stays disabled until a non-empty selection arrives.
		this.setText(Messages.getString("OpenPaymentsModifyPage.title"));
		parent.addSelectionChangedListener(this);
		this.window = window;
		setEnabled(false);
	}

	@Override
	public void run() {
		// The wizard gets the selection from the last change event. Elements that are not
		// OpenPayments are filtered out by the wizard.
		final WizardDialog wizardDialog = new WizardDialog(window.getShell(), new OpenPaymentsModifyWizard(selection));
		wizardDialog.open();
	}

	/**
	 * We want to modify all open payments selected in the {@link TableViewer} we are assigned to
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// The cast relies on the TableViewer always delivering a structured selection.
		selection = (IStructuredSelection) event.getSelection();
		setEnabled(!selection.isEmpty());
	}
}
