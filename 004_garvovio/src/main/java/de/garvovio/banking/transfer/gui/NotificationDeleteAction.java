/*
 * Deletes the Notification objects in the last selection it was told about, after a yes/no
 * question. It starts disabled; selectionChanged stores the selection and enables the action only
 * when that selection isn't empty. run needs that call first, since selection is set nowhere else.
 * After deleting, the notification view is refreshed.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.transfer.api.NotificationDeleteHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action for deleting a notification
 */
public class NotificationDeleteAction extends Action implements ISelectionChangedListener
{
    private final IWorkbenchWindow window;
    private IStructuredSelection selection;
    
    public NotificationDeleteAction(IWorkbenchWindow window)
    {
        this.window = window;
        setEnabled(false);
    }
    
    protected String getConfirmationDialogTitle()
    {
        return Messages.getString("NotificationView.delete.title");
    }
    
    protected String getConfirmationDialogMessage()
    {
        return Messages.getString("NotificationView.delete.message");
    }

    protected String getConfirmationDialogMessage2()
    {
        return Messages.getString("NotificationView.delete.message2");
    }
    
    public void run()
    {
        List<Notification> elements = new ArrayList<Notification>();
        // Only Notification elements are kept, so other objects in a mixed selection are skipped.
        for (Object obj : selection)
        {
            if (obj instanceof Notification)
                elements.add((Notification)obj);
        }
        
        String message;
        // Exactly one element gets the singular text. Any other count, 0 included, uses the
        // pattern with the count; for 3 elements {0} becomes 3.
        if (elements.size() == 1)
        {
            message = getConfirmationDialogMessage();
        }
        else
        {
            String msgPattern = getConfirmationDialogMessage2();
            message = MessageFormat.format(msgPattern, elements.size());
        }
        
        // openQuestion returns true only on Yes, so No or closing the dialog deletes nothing.
        if (MessageDialog.openQuestion(window.getShell(), getConfirmationDialogTitle(), message))
        {
            NotificationDeleteHandler.deleteNotifications(elements);
            // Refreshes so the deleted rows disappear from the view.
            NotificationView.refresh();
        }
    }

    public void selectionChanged(SelectionChangedEvent event)
    {
        selection = (IStructuredSelection) event.getSelection();
        setEnabled(!selection.isEmpty());
    }
}
