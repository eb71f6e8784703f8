/*
 * Action that opens a protocol for one selected bank, choosing PTK or HAC entries by the bank's
 * protocol format setting. Permission is read once at construction. Selection changes store the
 * bank, hand it to the base class, relabel the action and enable it. Running builds the matching
 * query and title in fields inherited from ProtocolActionBase and then delegates to its run.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.PtkEntry;

import java.text.MessageFormat;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Action to display protocols for a selected {@link Bank}. Offers different
 * kinds of protocols according to the settings of the bank.
 */
public final class BankProtocolAction extends ProtocolActionBase implements IViewActionDelegate {

	private Bank selectedBank;
	private boolean hasPermission;

	public BankProtocolAction() {
		super(true, true, false, null);
		// Evaluated only once, so a later change in permission is not reflected by this action
		// instance.
		hasPermission = Util.isAllowedToViewBankProtocol();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		selectionChanged(this, event.getSelection());
	}

	public void init(IViewPart view) {
	}

	public void run(IAction action) {
		// The action text serves as the title only for formats other than PTK and HAC, because
		// run() overwrites it for those two.
		this.title = action.getText();
		this.run();
	}

	/**
	 * Relies on selectionChanged having stored a bank first.
	 */
	public void run() {
		// Exactly one query is set and the other cleared, so the base class sees only the current
		// format; for any other format both stay null. For example, a PTK bank gets the
		// protocolOfBank text formatted with "PTK" and its display name.
		switch (CustomerProtocolSettings.byBank(selectedBank.getBankSettings()).getProtocolFormat()) {
			case PTK:
				this.ptkQuery = PtkEntry.queryByBank(selectedBank.getBankSettings());
				this.hacQuery = null;
				this.title = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.protocolOfBank"), "PTK", selectedBank.getBankSettings().getDisplayName());	 //$NON-NLS-1$ //$NON-NLS-2$
				break;
			case HAC:
				this.ptkQuery = null;
				this.hacQuery = HacEntry.queryByBank(selectedBank.getBankSettings());
				this.title = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.protocolOfBank"), "HAC", selectedBank.getBankSettings().getDisplayName());	 //$NON-NLS-1$ //$NON-NLS-2$
				break;
			default:
				this.ptkQuery = null;
				this.hacQuery = null;
		}
		super.run();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// Non-structured selections leave the action's text and enabled state as they were.
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		if (!hasPermission) {
			action.setEnabled(false);
		} else {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			// The cast expects the view to offer only Bank elements. An empty or multiple
			// selection resets the label and disables the action.
			if (structuredSelection != null && structuredSelection.size()==1) {
				selectedBank = (Bank) structuredSelection.getFirstElement();
				super.setBank(selectedBank);
				
				switch (CustomerProtocolSettings.byBank(selectedBank.getBankSettings()).getProtocolFormat()) {
					case PTK:
						action.setText(BankingApiMessages.getString("GeneralMessages.displayPtk")); //$NON-NLS-1$
						break;
					case HAC:
						action.setText(BankingApiMessages.getString("GeneralMessages.displayHac")); //$NON-NLS-1$
						break;
					default:
						action.setText(BankingApiMessages.getString("GeneralMessages.displayProtocol")); //$NON-NLS-1$
				}

				action.setEnabled(true);
				
			} else {
				action.setText(BankingApiMessages.getString("GeneralMessages.displayProtocol")); //$NON-NLS-1$
				action.setEnabled(false);
			}
		}
	}

}
