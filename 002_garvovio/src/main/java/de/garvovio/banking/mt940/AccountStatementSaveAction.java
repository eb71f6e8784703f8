/*
 * Action that saves the files behind the selected accounts, statements or pages through
 * AccountStatementSaveHelper, using a period fixed when the action is constructed. It is enabled
 * while the selection holds at least one element that is not a virtual statement. Each run builds
 * a fresh helper, so nothing collected by an earlier run carries over.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.database.vo.CmStatement;

import java.sql.Date;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchWindow;

public class AccountStatementSaveAction extends Action implements
		ISelectionChangedListener {

	private final IWorkbenchWindow window;
	private final boolean isDti;

	private final Date startDate;
	private final Date endDate;

	private IStructuredSelection selection;

	public AccountStatementSaveAction(
			IWorkbenchWindow window,
			boolean isDti,
			StatementsPeriodProvider statementsPeriodProvider) {
		this.window = window;
		this.isDti = isDti;
		// The dates are read once here into final fields, so later changes in the provider are not
		// seen. Without a provider, both dates are null.
		if (statementsPeriodProvider != null) {
			this.startDate = statementsPeriodProvider.getStatementsPeriodStartDate();
			this.endDate = statementsPeriodProvider.getStatementsPeriodEndDate();
		} else {
			startDate = null;
			endDate = null;
		}
		setEnabled(false);
	}

	@Override
	public void run() {
		AccountStatementSaveHelper accountStatementSaveHelper = new AccountStatementSaveHelper();
		accountStatementSaveHelper.addSelection(selection, startDate, endDate);
        accountStatementSaveHelper.openSaveDialog(window.getShell(), isDti);
	}

	public void selectionChanged(SelectionChangedEvent event) {
		selection = (IStructuredSelection) event.getSelection();
		// Returns at the first element that is not virtual; an empty or all-virtual selection
		// disables the action.
		for (Object element : selection) {
			if (!CmStatement.isVirtualStatement(element)) {
				setEnabled(true);
				return;
			}
		}
		setEnabled(false);
	}

}
