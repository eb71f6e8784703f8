/*
 * Enables itself only while the selection holds notifications with a positive rejected count. When
 * run, it opens a rejected-transactions view filtered to those notifications and the "RJCT"
 * status. selectionChanged rebuilds the shared notification list, and run reads that list later on
 * the UI thread. run picks the direct-debit view when every kept notification's original message
 * name id starts with "pain.008", and the general view otherwise. It then sets the view header to
 * a rejected/total count, prefixed by the notification's description when exactly one notification
 * is kept.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.SendOrderNameHandler;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.transfer.api.NotificationUtil;
import de.garvovio.banking.transfer.api.TransferApiMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class RejectedPaymentsDisplayAction extends Action implements ISelectionChangedListener {

	/**
	 * Notifications kept from the latest selection. The list is rebuilt in place by
	 * selectionChanged and read by the runnable that run posts, so the runnable sees the list as
	 * it is when it executes.
	 */
	private final List<Notification> notifications = new ArrayList<Notification>();

	public RejectedPaymentsDisplayAction() {
		setText(GeneralTexts.DEFAULT.DISPLAY_REJECTED_PAYMENTS);
		// Stays disabled until a selection with at least one rejected notification arrives.
		setEnabled(false);
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// Cleared first so elements of an earlier selection never carry over; an empty selection
		// leaves the list empty and the action disabled.
		notifications.clear();
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		if (selection.size() > 0) {
			for (Object selected : selection) {
				if (selected instanceof Notification) {
					Notification notification = (Notification) selected;
					// Null and zero counts are both skipped, e.g. a notification with count 0 is
					// dropped while one with count 3 is kept.
					if (notification.getNbOfRjct() != null && notification.getNbOfRjct() > 0) {
						notifications.add((Notification) selected);
					}
				}
			}
		}
		setEnabled(notifications.size() > 0);
	}

	@Override
	public void run() {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				try {
					final RejectedPaymentsView view;
					// One notification without the "pain.008" prefix is enough to fall back to the
					// general view. Both branches use the same secondary id.
					if (containsOnlyDirectDebitNotifications(notifications)) {
						view = (RejectedDirectDebitsView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.showView("de.garvovio.banking.transfer.gui.RejectedDirectDebitsView", "2", IWorkbenchPage.VIEW_ACTIVATE);
					} else {
						view = (RejectedPaymentsView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.showView(RejectedPaymentsView.ID, "2", IWorkbenchPage.VIEW_ACTIVATE);
					}
					// Sets the view's query input before the header is written, so the table and
					// the counts below use the same notifications and status.
					view.setNotificationTrxFilter(notifications, "RJCT");
					String notificationDescription;
					final int countRejected;
					final int countAll;
					// With exactly one notification the header also gets its description; with
					// several, both counts come from one query over the whole list and no
					// description is shown.
					if (notifications.size() == 1) {
						Notification notification = notifications.get(0);
						SendOrderNameHandler sendOrderNameHandler = new SendOrderNameHandler(Util.getCurrentUser());
						notificationDescription = NotificationUtil.getDescription(notification, Locale.getDefault(), sendOrderNameHandler);
						countRejected = NotificationTrx.findCountByNotification(notification, "RJCT");
						countAll = NotificationTrx.findCountByNotification(notification);
					} else {
						notificationDescription = null;
						countRejected = NotificationTrx.findCountByNotifications(notifications, "RJCT");
						countAll = NotificationTrx.findCountByNotifications(notifications);
					}
					// Message text filled with the rejected and total counts, e.g. 3 and 10.
					String countRejectedDescription =
							TransferApiMessages.getString(Locale.getDefault(), "NotificationUtil.pain002CountRejected", countRejected, countAll);
					if (notificationDescription != null) {
						view.setBLContentDescription(notificationDescription + ": " + countRejectedDescription);
					} else {						
						view.setBLContentDescription(countRejectedDescription);
					}
				} catch (PartInitException e) {
					// If the view cannot be opened, the header is left untouched and the error is
					// only printed.
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Returns true when every notification's original message name id is non-null and starts with
	 * "pain.008"; a null id counts as not matching.
	 */
	private boolean containsOnlyDirectDebitNotifications(List<Notification> notifications) {
		for (Notification notification : notifications) {
			if (notification.getOrgnlMsgNmId() == null || !notification.getOrgnlMsgNmId().startsWith("pain.008")) {
				return false;
			}
		}
		return true;
	}

}
