/*
 * Opens the modify wizard for the rows picked in a table viewer and is enabled only while that
 * selection is not empty. It registers itself as the viewer's selection listener, stores each new
 * selection and passes the latest one to the wizard when run.
 */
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
 * Invokes the PeriodicPaymentsModifyWizard.
 * 
 * @see PeriodicPaymentsModifyWizard
 */
public final class PeriodicPaymentsModifyAction extends Action implements
        ISelectionChangedListener
{
    /** Workbench window. */
    private final IWorkbenchWindow window;

    /** Current selection. */
    private IStructuredSelection selection;

    /**
     * Constructor.
     * 
     * @param window
     *            window
     * @param viewer
     *            viewer whose selection is tracked
     */
    public PeriodicPaymentsModifyAction( final IWorkbenchWindow window,
            final TableViewer viewer )
    {
        setText( Messages.getString( "PeriodicPaymentsView.changePayments" ) );
        viewer.addSelectionChangedListener( this );
        this.window = window;
        // Starts disabled because no selection event has arrived yet, so run cannot be invoked
        // while the selection field is still null.
        setEnabled( false );
    }

    /**
     * Run.
     */
    public void run()
    {
        // The dialog uses the window's shell as parent and receives the selection stored by the
        // latest change event.
        new WizardDialog( window.getShell(), new PeriodicPaymentsModifyWizard(
                selection ) ).open();
    }

    /**
     * Selection changed.
     * 
     * @param event
     *            selection changed event
     */
    public void selectionChanged( final SelectionChangedEvent event )
    {
        // The cast relies on the table viewer delivering an IStructuredSelection.
        selection = (IStructuredSelection) event.getSelection();
        setEnabled( !selection.isEmpty() );
    }
}
