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
 * Action to modify a payment template
 *
 */
public final class PaymentTemplateModifyAction extends Action implements ISelectionChangedListener {

    /** Current workbench window for wizard dialog */
    private final IWorkbenchWindow window;

    /** Current selection in table viewer */
    private IStructuredSelection selection;

    /**
     * Constructor
     * 
     * @param window current workbench window
     * @param viewer table viewer of payment templates
     */
    public PaymentTemplateModifyAction(IWorkbenchWindow window, TableViewer viewer) {
        this.setText(Messages.getString("PaymentTemplatesView.changePayments")); //$NON-NLS-1$

        viewer.addSelectionChangedListener(this);
        this.window = window;

        // Stays disabled until the viewer reports a non-empty selection, so the modify wizard is
        // only offered for selected templates.
        setEnabled(false);
    }

    @Override
    public void run() {
        // The wizard receives the selection as it stands when the action runs.
        WizardDialog dialog = new WizardDialog(window.getShell(),
                new PaymentTemplateModifyWizard(selection));
        dialog.open();
    }

    public void selectionChanged(SelectionChangedEvent event) {
        // Table viewers deliver structured selections, so this cast holds for the viewer
        // registered in the constructor.
        selection = (IStructuredSelection) event.getSelection();

        setEnabled(!selection.isEmpty());

    }

}
