/*
 * Ticks the check box of each selected element in a checkable viewer and passes a check-state
 * event to the viewer's content provider, which stores the state. The action stays disabled until
 * selectionChanged delivers a non-empty structured selection. run does nothing unless the
 * selection provider is both a StructuredViewer and ICheckable and its content provider is an
 * ICheckStateListener.
 */
package de.garvovio.banking.mt940.ui;

import de.garvovio.banking.mt940.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckable;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IViewPart;

/**
 * Marks the selected statements (or pages) as checked, as if their check boxes had been ticked.
 * The view's content provider decides which elements can be checked and stores the state.
 */
public class CheckStatementsAction extends Action implements ISelectionChangedListener {

	private final IViewPart view;

	/**
	 * Holds the last selection seen by selectionChanged, or null when that selection was not
	 * structured.
	 */
	private IStructuredSelection selection;

	public CheckStatementsAction(final IViewPart view) {
		this.view = view;
		setText(Messages.getString("CheckStatementsAction.text")); //$NON-NLS-1$
		setEnabled(false);
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		selection = event.getSelection() instanceof IStructuredSelection ? (IStructuredSelection) event.getSelection() : null;
		setEnabled(selection != null && !selection.isEmpty());
	}

	@Override
	public void run() {
		final ISelectionProvider provider = view.getSite().getSelectionProvider();
		if (selection == null || !(provider instanceof StructuredViewer) || !(provider instanceof ICheckable)) {
			return;
		}
		final StructuredViewer viewer = (StructuredViewer) provider;
		final ICheckable checkable = (ICheckable) provider;
		if (!(viewer.getContentProvider() instanceof ICheckStateListener)) {
			return;
		}
		// setChecked fires no check-state event, so the content provider is told directly; without
		// this the tick would show but would not be stored.
		final ICheckStateListener listener = (ICheckStateListener) viewer.getContentProvider();
		// Every selected element is sent, including elements that are already checked.
		for (final Object element : selection.toList()) {
			checkable.setChecked(element, true);
			listener.checkStateChanged(new CheckStateChangedEvent(checkable, element, true));
		}
	}
}
