/*
 * Opens the SEPA foreign-recipient edit dialog for a single DTAZV recipient. Selection events,
 * from a viewer or the workbench, pick out that recipient and enable the action. run converts it
 * to a SEPA foreign recipient, finds the matching recipient handler and opens its modify dialog
 * while the converted recipient is locked for the current user.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.RecipientContentProvider;
import de.garvovio.banking.sepa.api.ConvertToOtherRecipientType;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public final class ConvertToSepaForeignRecipientAction extends Action implements ISelectionChangedListener, IViewActionDelegate { // NOSONAR
	private Shell shell;
	private PaymentRecipient dtazvRecipient;

	public void init(final IViewPart view) {
		// nothing
	}

	public void run() { // NOSONAR
		run(this);
	}

	@SuppressWarnings("nls")
	public void run(IAction action) {
		if (dtazvRecipient == null) return;
		try {
			PaymentRecipient sepaRecipient = ConvertToOtherRecipientType.convertDtazvToSepaForeignRecipient(dtazvRecipient);
			AbstractRecipient ar = RecipientContentProvider.findRecipientHandlerForVO(sepaRecipient);
			if (ar != null) {
				PaymentRecipient.lockRecipient(Util.getCurrentUser(), sepaRecipient);
				try {
					// The unlock sits in finally, so the lock is released even if the dialog
					// throws.
					ar.openModifyDialog(shell);
				} finally {
					PaymentRecipient.unlockRecipient(sepaRecipient);
				}
			}
		} catch (Exception e) {
			// nothing
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
		selectionChanged(this, event.getSelection());
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection != null && selection instanceof IStructuredSelection) {
			IStructuredSelection structSel = (IStructuredSelection) selection;
	
			// Reset first so a recipient from an earlier selection never stays active. Only
			// PaymentRecipient elements count: the first DTAZV one is kept, and any recipient
			// after it clears the choice. Example: [SEPA recipient, DTAZV recipient] enables the
			// action, while [DTAZV recipient, SEPA recipient] disables it.
			dtazvRecipient = null;
			for (Object o : structSel) {
				if (!(o instanceof PaymentRecipient)) continue;

				if (dtazvRecipient != null) {
					dtazvRecipient = null;
					break;
				}

				PaymentRecipient pr = (PaymentRecipient) o;
				if (PaymentType.DTAZV.equals(pr.getPaymentType())) {
					dtazvRecipient = pr;
				}
			}

			setEnabled(dtazvRecipient != null);
		}
	}
}
