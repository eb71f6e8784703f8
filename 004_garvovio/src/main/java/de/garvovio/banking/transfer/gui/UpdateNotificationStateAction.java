/*
 * Table action that rebuilds the status of a sent order from its notifications. It is enabled only
 * when state updates are allowed and exactly one Send with at least one non-VoP notification is
 * selected. run() clears the status of the order and of its signed payments, then reapplies every
 * non-VoP notification except Camt029. It then reconnects bookings matching the order's message id
 * to the payments. If all payments end up with one shared status, that status is copied to the
 * order, and the send view is refreshed.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.SignedPaymentsUtil;
import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.api.SEPANotificationUtil;
import de.garvovio.util.BLLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class UpdateNotificationStateAction extends Action
	implements ISelectionChangedListener {
	
	/**
	 * The single selected order, captured when the action is enabled. It is null whenever the
	 * action is disabled.
	 */
	private Send send;

	public UpdateNotificationStateAction(ExtendedTableViewer tableViewer) {
		super();
		setText(Messages.getString("UpdateNotificationStateAction.title"));
		setEnabled(false);
		
		tableViewer.addSelectionChangedListener(this);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// Resetting first means every early return leaves the action disabled and the order
		// cleared.
		setEnabled(false);
		send = null;
		if (!Util.allowStateUpdate()) {
			return;
		}
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		if (selection.size() > 0) {
			Object o = selection.getFirstElement();
			// A multi-selection never enables the action, even when its first element is a Send.
			if (o instanceof Send && (selection.size() == 1)) {
				Send s = (Send)o;
				if (Notification.getNonVopNotificationCount(s) > 0) {
					setEnabled(true);
					send = s;
				}
			}
		}
	}

	@Override
	public void run() {
		if (send == null) {
			return;
		}

		BLLogger logger = Activator.getBLLogger();

		List<SignedPayment> pymtList = SignedPayment.findBySend(send);
		//Set status to null before processing - is set later on
		send.setSts(null);
		send.save();
		for (SignedPayment pymt : pymtList) {
			pymt.setSts(null);
			pymt.save();
		}
		
		// Camt029 notifications are not reapplied.
		for (Notification n : Notification.getNonVopNotifications(send)) {
			if (n.getType() != Notification.Type.Camt029) {
				SEPANotificationUtil.setAdditionalStates(n, send, logger, true);
			}
		}
		
		// Bookings are looked up once per account and reused for later payments on the same
		// account.
		HashMap<Account, List<CmBooking>> map = new HashMap<Account, List<CmBooking>>();
		Set<String> statusSet = new HashSet<String>();
		for (SignedPayment pymt : pymtList) {
			List<CmBooking> bcs = map.get(pymt.getAccount());
			if (bcs == null) {
				bcs = (List<CmBooking>)CmBooking.findByMsgId(send.getMsgId(), pymt.getAccount());
				map.put(pymt.getAccount(), bcs);
			}
			for (CmBooking bc : bcs) {
				SignedPaymentsUtil.connectSignedPaymentsToBooking(bc, send, SignedPaymentsUtil.createVirtualStatements());
			}
			// The payment is reloaded so its status reflects what the booking connection wrote.
			// The set collects distinct statuses, including null.
			statusSet.add(((SignedPayment)SignedPayment.reload(pymt)).getSts());
		}
		// The order is updated only when every payment shares one non-null status that differs
		// from the order's. For example, {A, A} gives one entry and updates; {A, B} gives two and
		// does not; an empty payment list gives none.
		if (statusSet.size() == 1) {
			String status = statusSet.iterator().next();
			if (status != null && !status.equals(send.getSts())) {
				send.setSts(pymtList.get(0).getSts());
				logger.logInfo("All signed payments have the status '" + status + "'. The status of the order was updated to this value.");
				send.save();
			}
		}

		// Refreshes the send view so the changed statuses show.
		SendView.refresh();
	}
}
