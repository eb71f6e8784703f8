/*
 * Shows the details of the single selected notification. The kind of notification picks the view,
 * checked in this order: PTK additional info, HAC additional info, HAC error, PTK error,
 * Pain002Vop, then printing for anything else. The first match wins. A missing protocol entry or
 * send order is only logged.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.core.HACDialog;
import de.garvovio.banking.core.PTKDialog;
import de.garvovio.banking.core.ProtocolActionBase;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.transfer.api.NotificationUtil;
import de.garvovio.banking.transfer.api.TransferApiMessages;
import de.garvovio.banking.transfer.core.NotificationItem;

import io.ebean.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Displays details of a notification
 */
public final class NotificationDetailsAction extends Action implements ISelectionChangedListener
{
    /**
     * Set only when the selection has exactly one element. A later larger selection disables the
     * action but keeps this value.
     */
    private Notification selectedNotification;

    public void run()
    {
        // Guards a run before any single selection was seen.
        if (selectedNotification == null)
            return;

        if (selectedNotification.isAdditionalInfoFromPTK())
        {
            // show the details in a dialog
            final PtkEntry ptkEntry = NotificationItem.findPtkEntryForNotification(
                selectedNotification);
            if (ptkEntry != null)
            {
                // The anonymous ProtocolActionBase ignores selection events. Its run sets the
                // title and a query for this one entry's id before super.run, which then uses
                // those fields.
                ProtocolActionBase action = new ProtocolActionBase(true, false, null)
                {
                    public void selectionChanged(SelectionChangedEvent event)
                    { }

                    public void run()
                    {
                        title = TransferApiMessages.getString("notification.print.ptk.title");
                        Query<PtkEntry> query = DB.find(PtkEntry.class)
                            .where()
                                .eq("id", ptkEntry.getId())
                                .order("id DESC")
                                .query();
                        ptkQuery = query;
                        super.run();
                    }
                };

                // Called directly instead of through a menu, so its run goes straight to the
                // dialog.
                action.run();
            }
            else
                Activator.getBLLogger().logError("NotificationDetailsAction - Protocol entry no longer exists.");
        }
        else if (selectedNotification.isAdditionalInfoFromHAC())
        {
            // show the details in a dialog
            final HacEntry hacEntry = NotificationItem.findHacEntryForNotification(
                selectedNotification);
            if (hacEntry != null)
            {
                ProtocolActionBase action = new ProtocolActionBase(true, false, null)
                {
                    public void selectionChanged(SelectionChangedEvent event)
                    { }

                    public void run()
                    {
                        title = TransferApiMessages.getString("notification.print.hac.title");
                        Query<HacEntry> query = DB.find(HacEntry.class)
                            .where()
                                .eq("id", hacEntry.getId())
                                .orderBy("id DESC")
                                .query();
                        hacQuery = query;
                        super.run();
                    }
                };

                action.run();
            }
            else
                Activator.getBLLogger().logError("NotificationDetailsAction - Protocol entry no longer exists.");
        }
        else if (selectedNotification.isErrorNotificationFromHAC())
        {
            final Send send = selectedNotification.getSend();
            if (send != null)
            {
                final Query<HacEntry> hacEntries = ProtocolUtil.getHacEntries(send);
                // findCount runs a count query; the dialog opens only if the send order still has
                // at least one HAC entry.
                if ((hacEntries != null) && (hacEntries.findCount() > 0))
                {
                    Display display = Display.getDefault();
                    // syncExec runs the block on the UI thread and waits. The active shell becomes
                    // the dialog's parent.
                    display.syncExec(() ->
                    {
                        // Both texts use the default locale and are passed to the dialog in this
                        // order.
                        String name = NotificationUtil.getErrorProtocolTitle(send, "HAC", Locale.getDefault());
                        String title = NotificationUtil.getErrorProtocolMessage(send, "HAC", Locale.getDefault());
                        new HACDialog(display.getActiveShell(), name, title, hacEntries).open();
                    });
                }
                else
                    Activator.getBLLogger().logError("NotificationDetailsAction - Protocol entries (HAC) no longer exist.");
            }
            else
                Activator.getBLLogger().logError("NotificationDetailsAction - send order no longer exists");
        }
        else if (selectedNotification.isErrorNotificationFromPTK())
        {
            final Send send = selectedNotification.getSend();
            if (send != null)
            {
                final Query<PtkEntry> ptkEntries = ProtocolUtil.getPtkEntries(send);
                // Same check as for HAC, against the PTK entries of the send order.
                if ((ptkEntries != null) && (ptkEntries.findCount() > 0))
                {
                    Display display = Display.getDefault();
                    display.syncExec(() ->
                    {
                        String name = NotificationUtil.getErrorProtocolTitle(send, "PTK", Locale.getDefault());
                        String title = NotificationUtil.getErrorProtocolMessage(send, "PTK", Locale.getDefault());
                        new PTKDialog(display.getActiveShell(), name, title, ptkEntries).open();
                    });
                }
                else
                    Activator.getBLLogger().logError("NotificationDetailsAction - Protocol entries (PTK) no longer exist.");
            }
            else
                Activator.getBLLogger().logError("NotificationDetailsAction - send order no longer exists");
        }
        else if (selectedNotification.getType() == Notification.Type.Pain002Vop)
        {
            // Results for a Pain002Vop notification open in their own action, with the active
            // shell as parent.
            new VopResultDisplayAction(Display.getDefault().getActiveShell(), selectedNotification)
                .run();
        }
        else
        {
            // print the details using the notification print action
            List<Notification> list = new ArrayList<Notification>(1);
            list.add(selectedNotification);
            new NotificationPrintAction(list).run();
        }
    }

    public void selectionChanged(SelectionChangedEvent event)
    {
        IStructuredSelection ss = (IStructuredSelection) event.getSelection();
        // Only a selection of exactly one element enables the action, and that element is cast to
        // Notification.
        if (ss.size() == 1)
        {
            setEnabled(true);
            selectedNotification = (Notification) ss.getFirstElement();
        }
        else
            setEnabled(false);
    }
}
