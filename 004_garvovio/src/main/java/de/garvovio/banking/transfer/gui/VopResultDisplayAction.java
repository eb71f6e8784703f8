/*
 * Lets the user open a table of VOP results, and enables that only when the selected items lead to
 * at least one NotificationTrx row. selectionChanged copies the selected Send, SignedPayment or
 * Notification items into the matching list field. run later turns whichever Send or SignedPayment
 * list is set into its VOP notifications, collects every NotificationTrx row for them and opens a
 * VopResultTable. The second constructor registers with no viewer and fixes the list to one
 * notification, so run works without any selection event.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.NotificationTrx;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Shell;

public class VopResultDisplayAction extends Action implements ISelectionChangedListener{

	private List<Send> sendItems;
	private List<SignedPayment> signedPayments;
	private List<Notification> notifications;
	private final Shell shell;

	public VopResultDisplayAction(Shell shell, ExtendedTableViewer viewer)
	{
		this.setText(Messages.getString("VopResultDisplayAction.title"));
		// Starts disabled until a selection event finds at least one transaction row.
		this.setEnabled(false);
		viewer.addSelectionChangedListener(this);
		this.shell = shell;
	}

	public VopResultDisplayAction(Shell shell, Notification notification)
	{
		this.setText(Messages.getString("VopResultDisplayAction.title"));
		// With sendItems and signedPayments left null, run uses this one-item list directly and
		// passes the notification itself to the table, since the size is 1.
		notifications = List.of(notification);
		this.shell = shell;
	}

	public void selectionChanged(SelectionChangedEvent event)
	{
		// Disabling first means an empty selection leaves the action off.
		this.setEnabled(false);
		IStructuredSelection sel = (IStructuredSelection) event.getSelection();
		if (sel.size() > 0)
		{
			// Only the first element's type picks the branch, and every element of the selection
			// is then cast to that type.
			Object obj = sel.getFirstElement();
			if (obj instanceof Send)
			{
				sendItems = new ArrayList<>();
				for (Iterator iter = sel.iterator(); iter.hasNext();)
				{
					Send notification = (Send) iter.next();
					sendItems.add(notification);
				}
				for (Send sendItem : sendItems)
				{
					List<Notification> vopNotification = Notification.getVopNotifications(sendItem);
					for (Notification notification : vopNotification)
					{
						List<NotificationTrx> trx = NotificationTrx.find(notification);
						// One row on any VOP notification of any selected item is enough, and the
						// return skips the remaining lookups and the trailing disable.
						if (trx.size() > 0)
						{
							this.setEnabled(true);
							return;
						}
					}
				}
				this.setEnabled(false);
			}
			else if (obj instanceof SignedPayment)
			{
				signedPayments = new ArrayList<>();
				for (Iterator iter = sel.iterator(); iter.hasNext();)
				{
					SignedPayment notification = (SignedPayment) iter.next();
					signedPayments.add(notification);
				}
				for (SignedPayment signedPayment : signedPayments)
				{
					List<Notification> vopNotification = Notification.getVopNotifications(signedPayment.getSend());
					for (Notification notification : vopNotification)
					{
						List<NotificationTrx> trx = NotificationTrx.find(notification);
						if (trx.size() > 0)
						{
							this.setEnabled(true);
							return;
						}
					}
				}
				this.setEnabled(false);
			}
			else
			{
				// Any element type other than Send or SignedPayment is handled as a Notification.
				notifications = new ArrayList<>();
				for (Iterator iter = sel.iterator(); iter.hasNext();)
				{
					Notification notification = (Notification) iter.next();
					notifications.add(notification);
				}

				for (Notification notification : notifications)
				{
					List<NotificationTrx> trx = NotificationTrx.find(notification);
					if (trx.size() > 0)
					{
						this.setEnabled(true);
						return;
					}
				}
				this.setEnabled(false);

			}
		}
	}

	@Override
	public void run()
	{
		// Both lists can still be set from earlier selections, because neither is cleared. The
		// sendItems block runs second, so its list then replaces the one built here.
		if (signedPayments != null)
		{
			notifications = new ArrayList<>();
			for (SignedPayment signedPayment : signedPayments)
			{
				notifications.addAll(Notification.getVopNotifications(signedPayment.getSend()));
			}
		}
		if (sendItems != null)
		{
			notifications = new ArrayList<>();
			for (Send sendItem : sendItems)
			{
				notifications.addAll(Notification.getVopNotifications(sendItem));
			}
		}
		List<NotificationTrx> trx = new ArrayList<>();
		for (Notification n : notifications)
		{
			trx.addAll(NotificationTrx.find(n));
		}
		// The table gets a single Notification only when exactly one was gathered; two or more
		// give null.
		Notification notification = null;
		if (notifications.size() == 1)
		{
			notification = notifications.get(0);
		}
		new VopResultTable(shell, trx, notification, true).open();
	}
}
