/*
 * Opens a modal history dialog for the one selected table row, choosing the dialog by matching the
 * row's type against the content provider given at construction. The action registers itself as a
 * selection listener on the viewer and stores each new selection. It is enabled only while exactly
 * one row is selected.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.banking.payments.core.RecipientContentProvider;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;

public final class DisplayHistoryAction extends Action implements ISelectionChangedListener
{

	private final TableViewer viewer;
	/**
	 * Kept untyped; run() uses it only when its concrete type matches the selected element, for
	 * example an OpenPayment row together with an OpenPaymentContentProvider.
	 */
	private DatabaseTableProvider<?> provider;
	
	private IStructuredSelection selection;

	public DisplayHistoryAction(TableViewer viewer, DatabaseTableProvider<?> provider)
	{
		setText(Messages.getString("DisplayHistoryAction.title"));
		
		this.viewer = viewer;
		this.provider = provider;
		
		viewer.addSelectionChangedListener(this);
		// Starts disabled because no selection has been reported yet, so selectionChanged must
		// fire before run() can read the selection field.
		setEnabled(false);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		selection = (IStructuredSelection)event.getSelection();
		setEnabled(selection.size() == 1);
	}

	@Override
	public void run()
	{
		// Checked again here, so with several rows selected no dialog opens even if run() is
		// called directly.
		if (selection.size() == 1)
		{
			Object firstElement = selection.getFirstElement();
			// If element and provider types do not line up, for example a PaymentRecipient row in
			// a viewer fed by an OpenPaymentContentProvider, no branch matches and nothing
			// happens.
			if (firstElement instanceof OpenPayment && provider instanceof OpenPaymentContentProvider)
			{
				
				final OpenPaymentHistoryDialog dlg = new OpenPaymentHistoryDialog(viewer.getControl().getShell(), (OpenPayment)firstElement, (OpenPaymentContentProvider) provider);
				// Blocking open keeps run() from returning until the user closes the dialog.
				dlg.setBlockOnOpen(true);
				dlg.open();
			}
			else if (firstElement instanceof PeriodicPayment && provider instanceof PeriodicPaymentContentProvider)
			{
				
				final PeriodicPaymentHistoryDialog dlg = new PeriodicPaymentHistoryDialog(viewer.getControl().getShell(), (PeriodicPayment)firstElement, (PeriodicPaymentContentProvider) provider);
				dlg.setBlockOnOpen(true);
				dlg.open();
			}
			else if (firstElement instanceof PaymentRecipient && provider instanceof RecipientContentProvider)
			{
				final RecipientHistoryDialog dlg = new RecipientHistoryDialog(viewer.getControl().getShell(), (PaymentRecipient)firstElement, (RecipientContentProvider) provider);
				dlg.setBlockOnOpen(true);
				dlg.open();
			}
		}
	}

}
