/*
 * Menu or toolbar action that runs post-processing on one selected fetch record. It starts
 * disabled; selectionChanged stores the selected Fetch and enables the action, and run passes that
 * stored record to FetchItem.doPostProcessing.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.transfer.core.FetchItem;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action to execute the post-processing of the selected fetch
 *
 */
public class PostProcessingAction extends Action implements ISelectionChangedListener {
	/**
	 * Set by selectionChanged; run does nothing while this is null.
	 */
	private Fetch fetchVo;

	public PostProcessingAction(IWorkbenchWindow window) {
		super(BankingApiMessages.getString("GeneralMessages.executePostProcessing"));
		// Disabled until a single Fetch is selected.
		setEnabled(false);
	}

	@Override
	public void run() {
		if (fetchVo != null) {
			FetchItem.doPostProcessing(fetchVo, null);
		}
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection ss = (IStructuredSelection) event.getSelection();
		if (ss.size() == 1) {
			// Get selected fetch
			Object selection = ss.getFirstElement();
			if (selection instanceof Fetch) {
				fetchVo = (Fetch) selection;
				setEnabled(true);
			}
		} else {
			// Any selection that is empty or has several elements clears the stored fetch and
			// disables the action.
			fetchVo = null;
			setEnabled(false);
		}
	}
}
