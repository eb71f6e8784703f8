/*
 * Action that opens the statement export wizard for the current selection, using the icon, label
 * and tooltip of the workbench Export action. As a selection listener it records the selection and
 * decides two things: whether the action is enabled, and whether the selection consists only of
 * accounts. run builds the wizard from the account list when that list is non-empty; otherwise it
 * uses the raw selection and the period provider. The wizard's Finish button is relabelled as
 * Export.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.gui.swt.Util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public class AccountStatementExportAction extends Action implements
		ISelectionChangedListener {
	private final IWorkbenchWindow window;

	private IStructuredSelection selection;
	private final List<CMAccount> accounts = new ArrayList<CMAccount>();
	private final StatementsPeriodProvider periodProvider;

	public AccountStatementExportAction(IWorkbenchWindow window,
			StatementsPeriodProvider statementsPeriodProvider) {
		this.window = window;
		this.periodProvider = statementsPeriodProvider;
		// The workbench action is created only to copy its presentation; it is not run here.
		ActionFactory.IWorkbenchAction export = ActionFactory.EXPORT.create(window);
		setImageDescriptor(export.getImageDescriptor());
		setText(export.getText());
		setToolTipText(export.getToolTipText());
		// Stays disabled until selectionChanged sees an element that is not a virtual statement.
		setEnabled(false);
	}

	@Override
	public void run() {
		StatementExportWizard wizard;
		// A non-empty list means every selected element was a CMAccount. Mixed selections leave
		// the list empty and fall back to the selection-based wizard.
		if (accounts.size() > 0) {
			wizard = new StatementExportWizard(accounts);
		} else {
			wizard = new StatementExportWizard(selection, periodProvider);
		}
		WizardDialog dialog = new WizardDialog(window.getShell(), wizard) {
			@Override
			protected void createButtonsForButtonBar(Composite parent) {
				super.createButtonsForButtonBar(parent);
				Button finishButton = getButton(IDialogConstants.FINISH_ID);
				Util.updateButtonText(finishButton, GeneralTexts.DEFAULT.EXPORT);
			}
		};
		dialog.open();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// The cast assumes the viewer delivers a structured selection.
		selection = (IStructuredSelection) event.getSelection();
		accounts.clear();
		setEnabled(false);
		if (selection.isEmpty())
			return;
		// Enabling and account collection run in the same loop. For example, two selected accounts
		// fill the list with both. An account followed by a statement clears the list at the
		// statement and stops the loop, so enablement is checked only up to the first element that
		// is not an account.
		for (Object element : selection) {
			if (!CmStatement.isVirtualStatement(element)) {
				setEnabled(true);
			}
			if (element instanceof CMAccount) {
				accounts.add((CMAccount) element);
			} else {
				accounts.clear();
				break;
			}
		}
	}

}
