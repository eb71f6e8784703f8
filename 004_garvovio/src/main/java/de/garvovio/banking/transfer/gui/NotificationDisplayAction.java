/*
 * Opens the notification view for one selected send order. The constructor registers the action on
 * the viewer. selectionChanged enables it only when exactly one Send is selected and that order
 * has at least one notification. run first checks account permissions, then asynchronously shows
 * the view with secondary id "2" and passes it the send order.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.core.PermissionChecker;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Send;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Displays notifications for a selected send order
 */
public class NotificationDisplayAction extends Action implements ISelectionChangedListener
{
    /**
     * Last single Send selected. It isn't cleared when the selection changes; the action is
     * disabled then instead.
     */
    private Send send;
    private PermissionChecker permissionChecker;
    
    public NotificationDisplayAction(ExtendedTableViewer viewer, PermissionChecker permissionChecker)
    {
        super();
        setText(Messages.getString("NotificationDisplayAction.title"));
        setEnabled(false);
        viewer.addSelectionChangedListener(this);
        this.permissionChecker =  permissionChecker;
    }

    public void run()
    {
        // Without account permissions for the send order, run does nothing.
        if (!hasAccountPermissions())
            return;
        
        // display association to the send order
        Display.getDefault().asyncExec(new Runnable()
        {
            // Runs later on the UI thread through asyncExec, so the outer run returns right away.
            public void run()
            {
                try
                {
                    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                    IWorkbenchPage page = window.getActivePage();
                    // Secondary id "2" with VIEW_ACTIVATE opens or reuses that one view instance
                    // and activates it.
                    NotificationView view = (NotificationView) page.showView("de.garvovio.banking.transfer.gui.NotificationView", "2", IWorkbenchPage.VIEW_ACTIVATE);
                    
                    view.displayNotifications(send);
                }
                catch (PartInitException e)
                {
                    // If the view can't be created, the stack trace is printed and no
                    // notifications are shown.
                    e.printStackTrace();
                }
            }
        });
    }

    public void selectionChanged(SelectionChangedEvent event)
    {
        // Disabling first means any selection other than a single Send leaves the action off.
        setEnabled(false);
        IStructuredSelection ss = (IStructuredSelection) event.getSelection();
        if (ss.size() == 1 && ss.getFirstElement() instanceof Send)
        {
            send = (Send) ss.getFirstElement();
            // A count query runs on each such selection change; an order with no notifications
            // keeps the action disabled.
            setEnabled(Notification.getNotificationCount(send) > 0);
        }
    }
    
    private boolean hasAccountPermissions()
    {
        // Refuses only when both a checker and a send order exist and the check fails; otherwise
        // run may go on.
        if (permissionChecker != null && send != null)
        {
            if (!permissionChecker.hasAccountPermissions(send))
            {
                return false;
            }
        }
        return true;
    }
}
